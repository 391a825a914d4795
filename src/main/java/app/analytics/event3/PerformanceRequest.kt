/*
 * Bundles a list of AnalyticsEvent values into one object that kotlinx.serialization can encode.
 */
package app.analytics.event3

import kotlinx.serialization.Serializable

@Serializable
data class PerformanceRequest(val events: List<AnalyticsEvent>)
{
    companion object{

    }

}
