/*
 * Holds the texts of a message step. equals compares all three strings, and hashCode folds them
 * with the multiplier 31, so equal objects always hash alike.
 */
package ui.steps

/**
 * The fields are var, so changing one after the object is in a hash-based collection changes its
 * hash code.
 */
internal class MessageStepOptions(
      var title: String,
      var message: String,
      var nextButtonText: String
):
  CaptureOptions() {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MessageStepOptions) return false

    if (title != other.title) return false
    if (message != other.message) return false
    return nextButtonText == other.nextButtonText
  }

  override fun hashCode(): Int {
    var result = title.hashCode()
    result = 31 * result + message.hashCode()
    result = 31 * result + nextButtonText.hashCode()
    return result
  }
}
