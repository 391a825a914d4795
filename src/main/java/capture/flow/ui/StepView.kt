package capture.flow.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import app.ui.binding.StepViewBinding
import app.config2.capture.hide
import app.config2.capture.measureTextHeight
import app.config2.capture.runOnNextLayout
import app.config2.capture.setVisible as show
import app.config2.capture.updateLayoutParams
import capture.flow.ui.widgets.text.setHtml
import kotlin.math.ceil
import kotlin.math.sqrt

/**
 * This view handles the heading of the various steps where we show the instructions for the user,
 * to make it coherent we have this RelativeLayout that automatically handle the layout, just by
 * giving it the strings you want to show.
 *
 * Please note that the style and colors must be given from the outside. All this view does is to
 * layout this items in a convenient way.
 */
class StepView
@JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val binding: StepViewBinding = StepViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // After the first layout, the bottom separator is made at least as tall as the top one's
        // layout height.
        binding.bottomSeparator.runOnNextLayout {
            val bottomSeparatorLayoutParams = binding.bottomSeparator.layoutParams as LayoutParams
            val replacementBottomWidth = bottomSeparatorLayoutParams.width
            val replacementBottomHeight = binding.bottomSeparator.height
            val topSeparatorHeight = binding.topSeparator.layoutParams.height
            val bottomSeparatorTopMargin = bottomSeparatorLayoutParams.topMargin
            val bottomSeparatorLeftMargin = bottomSeparatorLayoutParams.leftMargin

            // Only ever grows the separator; a taller one keeps its measured height.
            if (replacementBottomHeight < topSeparatorHeight) {
                // The new params keep width and margins but carry only the
                // BELOW-stepNumberContainer rule.
                layoutBottomSeparator(
                        replacementBottomWidth,
                        topSeparatorHeight,
                        bottomSeparatorTopMargin,
                        bottomSeparatorLeftMargin
                )
            }
        }
    }

    fun setStepInfo(number: Int, title: String) {
        binding.stepNumber.text = number.toString()
        binding.stepTitle.text = title

        // Number and icon visibility are left as they are; setStepNumber toggles them.
        alignSeparatorsToBullet(false)
    }

    fun setStepInfo(title: String, iconRes: Int) {
        binding.stepTitle.text = title
        setIcon(iconRes)
        // Separators are hidden before the bubble is sized around the icon.
        hideSeparators()
        alignSeparatorsToBullet(true)
    }

    /**
     * @return the sum of the left and right margins for the [StepViewBinding.stepNumber] element
     */
    private fun horizontalMarginOfStepNumber() = getStepNumberParams().leftMargin + getStepNumberParams().rightMargin

    /**
     * Re-center title text with respect to the step number.
     */
    private fun alignSeparatorsToBullet(isIcon: Boolean) {
        val sizeOfSquare: Int

        if (isIcon) {
            val layoutParams = binding.stepIcon.layoutParams
            val width = layoutParams.width
            val height = layoutParams.height
            // The box side is the icon's diagonal, rounded up: a 24x24 icon gives ceil(33.94) =
            // 34.
            sizeOfSquare = ceil(sqrt((width * width + height * height).toDouble()) / 2 * 2).toInt()
        } else {
            // Margins are read from the current stepNumber params, before they are replaced below.
            sizeOfSquare = binding.stepNumber.measureTextHeight(width = Int.MAX_VALUE) + horizontalMarginOfStepNumber()
        }

        binding.stepNumber.layoutParams = LayoutParams(sizeOfSquare, sizeOfSquare).apply {
            addRule(BELOW, binding.topSeparator.id)
        }

        // Ascent is negative, so this is the full line height of the title font.
        val textHeight = binding.stepTitle.paint.fontMetrics.descent - binding.stepTitle.paint.fontMetrics.ascent
        // The top margin goes on whichever is shorter: the box if text is 40 and box 34 (3), the
        // title if text is 20 and box 34 (7).
        if (textHeight > sizeOfSquare) {
            // text ascent is above top of box, and text descent is below bottom of box

            val topMargin = Math.round((textHeight - sizeOfSquare) / 2f)

            binding.stepNumberContainer.updateLayoutParams {
                val params = this as RelativeLayout.LayoutParams
                params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin)
            }
        } else {
            // text is contained within top of box and bottom of box
            // increase top margin so text is vertically centered in box

            val topMargin = Math.round((sizeOfSquare - textHeight) / 2f)

            binding.stepTitle.updateLayoutParams {
                val params = this as RelativeLayout.LayoutParams
                params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin)
            }
        }
    }

    private fun getStepNumberParams() = binding.stepNumber.layoutParams as LayoutParams

    // Hanging the separator below the container keeps it under the bubble after margin changes.
    private fun layoutBottomSeparator(width: Int, height: Int, topMargin: Int, leftMargin: Int) {
        binding.bottomSeparator.layoutParams = LayoutParams(width, height).apply {
            addRule(BELOW, binding.stepNumberContainer.id)
            setMargins(leftMargin, topMargin, 0, 0)
        }
    }

    /**
     * Hide one of the separators of the Step.
     *
     * @param isTop [true] to hide the top separator, [false] to hide the bottom one
     */
    fun hideSeparator(isTop: Boolean) {
        if (isTop) {
            binding.topSeparator.hide()
        } else {
            binding.bottomSeparator.hide()
        }
    }

    /**
     * Hide all the separators.
     */
    fun hideSeparators() {
        hideSeparator(true)
        hideSeparator(false)
    }

    fun setHtmlTitle() {
        // Requires the title to hold a plain String; any other CharSequence throws
        // ClassCastException.
        binding.stepTitle.setHtml(binding.stepTitle.text as String)
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        binding.stepNumber.hide()
        binding.stepIcon.show()
        binding.stepIcon.setImageDrawable(ContextCompat.getDrawable(context, iconRes))
    }

    fun setStepNumber(number: Int) {
        binding.stepNumber.text = number.toString()
        binding.stepNumber.show()
        binding.stepIcon.hide()
    }
}
