/*
 * Closed set of ten stateless marker singletons. A when over Marker is exhaustive once all ten
 * objects are covered.
 */
package app.motion.platform.mobile.core.feature.session.capture.core.presentation.core.common.model

sealed interface Marker {
    object AlphaMarker : Marker
    object BetaMarker : Marker
    object GammaMarker : Marker
    object DeltaMarker : Marker
    object EpsilonMarker : Marker
    object ZetaMarker : Marker
    object EtaMarker : Marker
    object ThetaMarker : Marker
    object IotaMarker : Marker
    object KappaMarker : Marker
}
