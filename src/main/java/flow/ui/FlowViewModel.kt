/*
 * Holds the injected FlowConfig, which may be null, for FlowFragment.
 */
package flow.ui

import app.sdk.client.api.FlowConfig
import javax.inject.Inject

internal class FlowViewModel @Inject constructor(
    internal val flowConfig: FlowConfig?
) {

    internal fun onClear() {}

}
