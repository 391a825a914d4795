package app.capture.selfie

import com.app.client.sdk.capture.core.camera.CameraFrame

/** What hosts SelfieFragment: the captured photo it shows and where its buttons report. */
internal interface SelfieContainer {
    val previewImage: CameraFrame?
    fun onUploadSelfieButtonClick()
    fun onRetakeSelfieButtonClick()
}
