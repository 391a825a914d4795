/*
 * Type checks on SessionState; required implies enabled, and none is neither.
 */
package app.config2.state

fun SessionState.isEnabled() = this is SessionState.EnabledState

fun SessionState.isRequired() = this is SessionState.EnabledState.RequiredState
