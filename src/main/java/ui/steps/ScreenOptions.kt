package ui.steps

public data class ScreenOptions(
      val isTestEnv: Boolean
): CaptureOptions()
