package app.document.fields

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.config2.R

/**
 * The capture screens' message bubble: an error or info message (a title and an optional caption)
 * and an optional button.
 */
class AlertMessages @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    sealed class Alert {
        abstract val title: Int
        abstract val caption: Int?

        data class ErrorMessage(override val title: Int, override val caption: Int? = null) : Alert()
        data class InfoMessage(override val title: Int, override val caption: Int? = null) : Alert()
    }

    sealed class AlertButtons {
        abstract val transition: Transition

        /** Closes the bubble. */
        data class Close(override val transition: Transition) : AlertButtons()
    }

    sealed class Transition {
        class Options : Transition()
    }

    enum class State { SOFT_LOCK }

    var state: State? = null

    private val titleView = TextView(context)
    private val captionView = TextView(context)
    private val buttonView = Button(context)

    init {
        orientation = VERTICAL
        addView(titleView)
        addView(captionView)
        addView(buttonView)
        captionView.visibility = View.GONE
        buttonView.visibility = View.GONE
    }

    fun setMessage(alert: Alert) {
        titleView.setText(alert.title)
        titleView.setTextColor(if (alert is Alert.ErrorMessage) ERROR_COLOR else INFO_COLOR)
        val caption = alert.caption
        if (caption != null) captionView.setText(caption) else captionView.text = null
        captionView.visibility = if (caption != null) View.VISIBLE else View.GONE
        visibility = View.VISIBLE
    }

    fun setButton(button: AlertButtons) {
        when (button) {
            is AlertButtons.Close -> {
                buttonView.setText(R.string.ixsafen_ok)
                buttonView.setOnClickListener { visibility = View.GONE }
            }
        }
        buttonView.visibility = View.VISIBLE
    }

    /** How long the shown message takes to read, at 200 words a minute. */
    fun readingTimeMilliseconds(): Long {
        val text = "${titleView.text} ${captionView.text}"
        val words = text.split(Regex("\\s+")).count { it.isNotEmpty() }
        return words * 60_000L / 200
    }

    private companion object {
        const val ERROR_COLOR = Color.RED
        const val INFO_COLOR = Color.BLACK
    }
}
