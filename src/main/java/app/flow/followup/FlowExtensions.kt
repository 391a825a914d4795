/*
 * Extension that registers a new FollowUpFlow and returns this builder for chaining.
 */
package app.flow.followup

import app.flow.result.FlowBuilder

fun FlowBuilder.withFollowUpFlow(): FlowBuilder {
    addFollowUpFlow(FollowUpFlow())
    return this
}
