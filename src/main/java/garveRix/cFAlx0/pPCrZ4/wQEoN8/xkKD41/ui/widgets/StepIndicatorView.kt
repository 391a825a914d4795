/*
 * A frame layout that inflates its binding into itself and shows a step counter built by
 * formatting a string resource with the current step and the total.
 */
package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import app.config2.R
import app.ui.binding.StepIndicatorBinding

class StepIndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val binding: StepIndicatorBinding = StepIndicatorBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Step number fills the first placeholder and total the second; no range check, so (3, 2) is
     * shown as given.
     */
    fun setStep(stepNumber: Int, totalSteps: Int) {
        binding.stepsIndicatorText.text =
            String.format(context.getString(R.string.ixsafen_doc_video_capture_stepper), stepNumber, totalSteps)
    }
}
