package ui.steps

import java.io.Serializable

public open class CaptureStep(public val action: CaptureType) : Serializable {
      internal var options: CaptureOptions? = null

      public fun setOptions(options: CaptureOptions) {
            this.options = options
      }
}
