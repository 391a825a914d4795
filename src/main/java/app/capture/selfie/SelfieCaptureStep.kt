/*
 * Turns either selfie variant into a CaptureStep: a SelfieVariant gives a face capture with intro
 * options, and VideoOptions gives a liveness capture carrying both video flags.
 */
package app.capture.selfie

import ui.steps.CaptureStep
import ui.steps.CaptureType
import ui.steps.VideoOptions as LivenessCaptureOptions
import ui.steps.WithIntroOptions

class SelfieCaptureStep : CaptureStep {
  constructor(variant: SelfieVariant) : super(CaptureType.CAPTURE_FACE) {
    setOptions(WithIntroOptions(showIntro = variant.withIntro))
  }

  constructor(variant: VideoOptions) : super(CaptureType.CAPTURE_LIVENESS) {
    setOptions(LivenessCaptureOptions(variant.showIntroVideo, variant.showConfirmationVideo))
  }
}
