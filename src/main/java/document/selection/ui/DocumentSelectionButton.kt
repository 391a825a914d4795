/*
 * A compound view that reads title, description, icon and bold-title attributes from XML, inflates
 * its layout into itself and fills the inflated views from those values. For accessibility
 * services it reports itself as a Button labelled with the title text.
 */
package document.selection.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.sdk.android.capture.core.R
import com.dallavex.android.sdk.capture.databinding.DocumentSelectionButtonBinding
import app.config2.capture.hide

internal class DocumentSelectionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Returned by getResourceId when no icon attribute is set, so the icon view keeps the
         * drawable from its layout.
         */
        private const val ICON_RESOURCE_DEFAULT_VALUE = -1
    }

    private val binding: DocumentSelectionButtonBinding

    internal val documentName: TextView
        get() = binding.documentName

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.IxsafenDocumentSelectionButton)
        val name = array.getString(R.styleable.IxsafenDocumentSelectionButton_ixsafenTitle)
        val description = array.getString(R.styleable.IxsafenDocumentSelectionButton_ixsafenDescription)
        val icon = array.getResourceId(R.styleable.IxsafenDocumentSelectionButton_ixsafenIcon, ICON_RESOURCE_DEFAULT_VALUE)
        val isTitleBold = array.getBoolean(R.styleable.IxsafenDocumentSelectionButton_ixsafenTitleBold, false)

        binding = DocumentSelectionButtonBinding.inflate(LayoutInflater.from(context), this, true)

        binding.documentName.text = name
        binding.documentDescription.text = description

        if (icon != ICON_RESOURCE_DEFAULT_VALUE) {
            binding.icon.setImageDrawable(ContextCompat.getDrawable(context, icon))
        }

        // A missing description attribute yields null, which TextView shows as empty, so both
        // absent and empty descriptions hide the view.
        if (binding.documentDescription.text.length == 0) {
            binding.documentDescription.hide()
        }

        if (isTitleBold) {
            binding.documentName.setTypeface(null, Typeface.BOLD)
        }

        // Recycled only after every attribute has been read; the array must not be used
        // afterwards.
        array.recycle()
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        // Screen readers announce it as a button and speak only the title, not the description.
        info?.className = Button::class.java.name
        info?.contentDescription = binding.documentName.text
    }
}
