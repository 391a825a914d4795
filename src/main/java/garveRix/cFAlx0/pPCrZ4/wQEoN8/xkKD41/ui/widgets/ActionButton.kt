package garveRix.cFAlx0.pPCrZ4.wQEoN8.xkKD41.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/** The screens' call-to-action button. */
class ActionButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.buttonStyle) :
    AppCompatButton(context, attrs, defStyleAttr)
