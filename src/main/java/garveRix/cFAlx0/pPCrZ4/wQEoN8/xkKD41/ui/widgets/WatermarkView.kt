/*
 * A decorative watermark row that picks a logo, text and tint for a light or dark background and
 * for enterprise cobranding settings. The constructor reads the background flag from XML and calls
 * applyBackground. applyBackground asks buildWatermark for the logo bitmap, and buildWatermark
 * also fills the cobranding views as a side effect. setDarkBackground and setLightBackground rerun
 * that same path.
 */
package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.ui.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.config2.R
import app.ui.binding.WatermarkBinding
import app.config2.api.EnterpriseFeaturesHolder
import app.config2.capture.getThemeColor as resolveColorAttr
import app.config2.capture.toBitmap

class WatermarkView : LinearLayout {

    private val binding: WatermarkBinding =
        WatermarkBinding.inflate(LayoutInflater.from(context), this, true)

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // LinearLayout skips drawing itself by default when it has no background; clearing the
        // flag lets onDraw run.
        setWillNotDraw(false)
        // Screen readers skip this view.
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        // The flag defaults to false (light background) when the attribute is absent; the typed
        // array is recycled right after reading.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.IxsafenWatermark)
        val isDarkBG = attributes.getBoolean(R.styleable.IxsafenWatermark_ixsafenDarkBackground, false)
        attributes.recycle()
        applyBackground(isDarkBG)
    }

    private fun configure(textView: TextView, color: Int) {
        textView.setTextColor(color)
        textView.typeface = Typeface.SANS_SERIF
    }

    /**
     * A null bitmap leaves the previous image in place. Once hidden by hideIxsafenLogo, nothing
     * here makes the view visible again.
     */
    private fun applyBackground(isDarkBackground: Boolean) {
        buildWatermark(isDarkBackground)?.let {
            binding.watermarkImageView.setImageBitmap(it)
        }

        val enterpriseFeatures = EnterpriseFeaturesHolder.enterpriseFeatures
        if (enterpriseFeatures != null && enterpriseFeatures.hideIxsafenLogo) {
            visibility = GONE
        }
    }

    /**
     * Three cases. If both cobranding logos are set, the cobrand image is shown. Otherwise, if
     * cobranding text is non-empty, the company name is shown. Otherwise only the default logo is
     * used. In each case the logo is tinted with the chosen color.
     */
    private fun buildWatermark(isDarkBackground: Boolean): Bitmap? {
        val enterpriseFeatures = EnterpriseFeaturesHolder.enterpriseFeatures
        val color = context.resolveColorAttr(R.attr.ixsafenColorWatermark)
        val colorDark = context.resolveColorAttr(R.attr.ixsafenColorWatermarkDark)
        // Example: on a dark background the color from ixsafenColorWatermarkDark is used for the
        // logo and the text.
        val watermarkColor = if (isDarkBackground) colorDark else color
        var logo: Drawable? = ContextCompat.getDrawable(context, R.drawable.ixsafen_ic_watermark)

        logo?.setTint(watermarkColor)

        // Both logos must be set. If only one is present, this branch is skipped and the text
        // branch or the default logo applies.
        if (enterpriseFeatures != null && enterpriseFeatures.cobrandingLogoLightMode != null && enterpriseFeatures.cobrandingLogoDarkMode != null) {
            configure(binding.poweredByTextView, watermarkColor)
            binding.poweredByTextView.text = context.getString(R.string.ixsafen_powered_by)
            val leftMarginPx = resources.getDimension(R.dimen.ixsafen_cobranding_logo_left_margin)
            val rightMarginPx = resources.getDimension(R.dimen.ixsafen_cobranding_logo_right_margin)
            // The margins set a gap between the powered-by text and the logos beside it.
            val params = binding.poweredByTextView.layoutParams as LinearLayout.LayoutParams
            params.setMargins(leftMarginPx.toInt(), 0, rightMarginPx.toInt(), 0)
            binding.poweredByTextView.layoutParams = params

            logo = ContextCompat.getDrawable(context, R.drawable.ixsafen_cobrand_logo)
            logo?.setTint(watermarkColor)

            val drawableResId = if (isDarkBackground) {
                enterpriseFeatures.cobrandingLogoDarkMode
            } else {
                enterpriseFeatures.cobrandingLogoLightMode
            }
            binding.cobrandImageView.setImageBitmap(
                ContextCompat.getDrawable(context, drawableResId!!)?.toBitmap()
            )
        } else if (!enterpriseFeatures?.cobrandingText.isNullOrEmpty()) {
            // The condition holds only when enterpriseFeatures is non-null and its text is
            // non-empty, so the non-null assertion below relies on it.
            configure(binding.companyNameTextView, watermarkColor)
            configure(binding.poweredByTextView, watermarkColor)

            // The trailing space separates the company name from the powered-by text.
            binding.companyNameTextView.text = enterpriseFeatures!!.cobrandingText + " "
            binding.poweredByTextView.text = context.getString(R.string.ixsafen_powered_by)

            logo = ContextCompat.getDrawable(context, R.drawable.ixsafen_cobrand_logo)
            logo?.setTint(watermarkColor)
        }
        // Null if the drawable could not be loaded.
        return logo?.toBitmap()
    }

    /**
     * The public setters rebuild the tint, text and images for the new background.
     */
    fun setDarkBackground() = applyBackground(true)

    fun setLightBackground() = applyBackground(false)
}
