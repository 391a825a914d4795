package app.capture.selfie

/**
 * The host's choice for a selfie step: whether the intro screen is shown first.
 */
data class SelfieVariant(
  val withIntro: Boolean,
)
