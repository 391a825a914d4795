package ui.steps

internal data class WithIntroOptions(
      val showIntro: Boolean
): CaptureOptions()
