/*
 * Turns a document-capture validation result into the alert to show, using a fixed table kept in a
 * private companion object and read through the class's invoke operator, so an instance is called
 * like a function.
 */
package ui.document.capture

import api.error.DocumentSide
import com.sdk.api.client.model.DocumentType
import app.config2.R
import app.document.fields.AlertMessages
import validation.mismatch.Mismatch

class DocumentCaptureAlerts {

    /**
     * The table is built once and shared by every instance, so all instances give the same
     * answers.
     */
    private companion object {

        /**
         * Lookup uses equals and hashCode of Mismatch, so SideMismatch(FRONT, BACK) and
         * SideMismatch(BACK, FRONT) are separate keys, and DocumentTypeMismatch has an entry for
         * PASSPORT alone; PositionOk is the one entry mapped to InfoMessage rather than
         * ErrorMessage, and some entries carry only a title.
         */
        val validationResultMap = mapOf<Mismatch, AlertMessages.Alert>(
            Mismatch.MismatchKind.Blur to AlertMessages.Alert.ErrorMessage(
                R.string.ixsafen_doc_confirmation_alert_blur_title,
                R.string.ixsafen_doc_confirmation_alert_blur_detail
            ),
            Mismatch.MismatchKind.Crop to AlertMessages.Alert.ErrorMessage(
                R.string.ixsafen_doc_confirmation_alert_crop_title,
                R.string.ixsafen_doc_confirmation_alert_crop_detail
            ),
            Mismatch.MismatchKind.TooClose to AlertMessages.Alert.ErrorMessage(
                R.string.ixsafen_doc_capture_alert_too_close_title,
            ),
            Mismatch.MismatchKind.TooFar to AlertMessages.Alert.ErrorMessage(
                R.string.ixsafen_doc_capture_alert_too_far_title,
            ),
            Mismatch.MismatchKind.Glare to AlertMessages.Alert.ErrorMessage(
                R.string.ixsafen_doc_capture_alert_glare_title,
                R.string.ixsafen_doc_capture_alert_glare_detail
            ),
            Mismatch.MismatchKind.NoDocument to AlertMessages.Alert.ErrorMessage(
                R.string.ixsafen_doc_confirmation_alert_no_doc_title,
                R.string.ixsafen_doc_confirmation_alert_no_doc_detail
            ),
            Mismatch.PositionOk to AlertMessages.Alert.InfoMessage(
                R.string.ixsafen_doc_capture_header_live_guidance_doc_position_ok
            ),
            Mismatch.MismatchKind.SideMismatch(DocumentSide.FRONT, DocumentSide.BACK) to AlertMessages.Alert.ErrorMessage(
                R.string.ixsafen_doc_capture_alert_wrong_side_front_title
            ),
            Mismatch.MismatchKind.SideMismatch(DocumentSide.BACK, DocumentSide.FRONT) to AlertMessages.Alert.ErrorMessage(
                R.string.ixsafen_doc_capture_alert_wrong_side_back_title
            ),
            Mismatch.MismatchKind.DocumentTypeMismatch(DocumentType.PASSPORT) to AlertMessages.Alert.ErrorMessage(
                R.string.ixsafen_doc_capture_alert_photo_page_title
            )
        )
    }

    /**
     * Call it as alerts(result) to get the alert for that result.
     */
    operator fun invoke(result: Mismatch): AlertMessages.Alert? {
        // Any result without an entry gives null, so callers must treat null as meaning there is
        // no alert to show.
        return validationResultMap[result]
    }
}
