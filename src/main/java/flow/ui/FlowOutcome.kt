package flow.ui

import android.os.Parcelable
import app.sdk.client.api.core.flow.step.Flow.FlowResult
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/** What FlowActivity returns to the host: every flow's result in arrival order. */
@Parcelize
data class FlowOutcome(val results: @RawValue List<FlowResult>, val completed: Boolean) : Parcelable
