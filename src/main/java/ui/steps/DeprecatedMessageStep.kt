/*
 * Defines a deprecated message step of type CaptureType.MESSAGE that wraps its title, message and
 * button text in MessageStepOptions.
 */
package ui.steps

@Deprecated(
            "This step will be deprecated soon, and should be removed from every flow using it",
            level = DeprecationLevel.WARNING
      )
public class DeprecatedMessageStep(
            title: String,
            message: String,
            nextButtonText: String
      ) : CaptureStep(CaptureType.MESSAGE) {
      init {
            options = MessageStepOptions(title, message, nextButtonText)
      }
}
