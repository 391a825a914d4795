package app.sdk.capture.core.main.data.applicant.info.network

/** The applicant endpoints of the identity API (made by `ApiClient.api`); no caller uses one yet. */
interface ApplicantApi
