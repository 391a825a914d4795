/*
 * Holds an ordered list of capture steps as options. Equality and hash code both come from that
 * list, so two instances holding equal steps in the same order compare equal.
 */
package ui.steps

public class FlowStepsOptions(flowSteps: List<CaptureStep>) : CaptureOptions() {
      internal val flowSteps: List<CaptureStep>

      init {
            this.flowSteps = flowSteps
      }

      override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FlowStepsOptions) return false
            return flowSteps == other.flowSteps
      }

      public override fun hashCode(): Int {
            return flowSteps.hashCode()
      }
}
