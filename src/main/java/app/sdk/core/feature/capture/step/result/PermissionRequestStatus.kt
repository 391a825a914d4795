package app.sdk.core.feature.capture.step.result

/** How a capture step's permission request stands, under the id the analytics report. */
class PermissionRequestStatus(val id: String)
