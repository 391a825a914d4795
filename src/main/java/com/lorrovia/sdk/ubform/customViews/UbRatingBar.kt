package com.lorrovia.sdk.ubform.customViews

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import com.lorrovia.sdk.ubform.R

import runtime.strings.StringDecoder

/**
 * A custom rating bar
 *
 * @param defStyle style properties for the attached ratingBar
 */
internal class UbRatingBar : AppCompatRatingBar {

    /**
     * Built on first use from numberOfStars, so init must set numberOfStars first; later changes
     * do not resize it. With 5 stars this holds "1" to "5".
     */
    private val starLabels by lazy { Array(numberOfStars) { index -> (index + 1).toString() } }

    /**
     * The number of stars displayed
     */
    var numberOfStars: Int = 5

    /**
     * Parameters for the rating bar
     */
    val ratingBarlayoutParams: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )


    /**
     * Constructor for the UBRatingBar
     */
    constructor(context: Context, defStyle: HashMap<String, Any>) : super(context) {
        init(defStyle)
    }

    /**
     * Constructor for the UBRatingBar
     */
    constructor(context: Context, defStyle: HashMap<String, Any>, style: Int) : super(
        context,
        null,
        style
    ) {
        init(defStyle)
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        return super.dispatchPopulateAccessibilityEvent(event)
    }

    /**
     * Function to set the rating bar
     *
     * @param defStyle the style properties of the rating bar
     */
    fun init(defStyle: HashMap<String, Any>) {
        // A missing key or a value of another type makes these casts throw.
        numberOfStars = defStyle[StringDecoder.decode("RfS5R")] as Int
        val unselectDrawable = (defStyle[StringDecoder.decode("RfS5G")] as Drawable)
        val selectDrawable = (defStyle[StringDecoder.decode("RfS5v")] as Drawable)
        layoutParams = ratingBarlayoutParams
        // A step of 1 keeps the rating whole, and max equal to numStars makes one step one star.
        stepSize = 1f
        max = numberOfStars
        numStars = numberOfStars
        setProgressDrawable(unselectDrawable, selectDrawable)
        setIsIndicator(false)
        initializeAccessibility()
    }

    /**
     *  Initialize the Talkback TTS and add the numbers of stars.
     */
    fun initializeAccessibility() {
        ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
                super.onInitializeAccessibilityEvent(host, event)
            }

            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                if (rating > 0f) {
                    // Rating 3.0 maps to index 2, giving "3"; the rating must not exceed
                    // numberOfStars or this index goes out of range.
                    info.stateDescription = starLabels[rating.toInt() - 1]
                } else {
                    info.stateDescription = rating.toInt().toString() + StringDecoder.decode("RfSw")
                }
            }

            override fun onPopulateAccessibilityEvent(host: View, event: AccessibilityEvent) {
                super.onPopulateAccessibilityEvent(host, event)
            }
        })
    }

    /**
     * Announce the number of stars for accessibility
     */
    override fun sendAccessibilityEvent(eventType: Int) {
        super.sendAccessibilityEvent(eventType)
        // Uses the same rating-to-label mapping as the node info above.
        val number = if (rating > 0f) starLabels[(rating).toInt() - 1] else StringDecoder.decode("RfS5F")
        when (eventType) {
            AccessibilityEvent.TYPE_VIEW_CLICKED,
            AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED -> {

                // Only a click or accessibility focus triggers this spoken summary.
                announceForAccessibility(
                    context.getString(R.string.ub_element_mood_select_rating,
                        numberOfStars
                    ) + StringDecoder.decode("RfS5M") + number + "."
                )
            }
        }
    }

    /**
     * Function to set the progress drawable of the rating bar
     *
     * @param unselectDrawable the drawable for the unselect stars
     * @param selectDrawable the drawable for the selected stars
     */
    fun setProgressDrawable(unselectDrawable: Drawable, selectDrawable: Drawable) {
        // These plain drawables are replaced by the tiled star bar at the end.
        indeterminateDrawable = unselectDrawable
        progressDrawable = selectDrawable
        // Combine the two drawable into one layer drawable for setProgressDrawableTiled
        val starBar: LayerDrawable =
            resources.getDrawable(R.drawable.ub_star_bar) as LayerDrawable
        val unselected: BitmapDrawable =
            starBar.findDrawableByLayerId(android.R.id.background) as BitmapDrawable
        val secondary: BitmapDrawable =
            starBar.findDrawableByLayerId(android.R.id.secondaryProgress) as BitmapDrawable
        val selected: BitmapDrawable =
            starBar.findDrawableByLayerId(android.R.id.progress) as BitmapDrawable
        // From Android 12 on the bitmaps of the layer drawable are set instead of the color filters
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 both drawables must be BitmapDrawable or these casts throw; below
            // that, any Drawable works because only its color filter is copied.
            unselected.setBitmap((unselectDrawable as BitmapDrawable).bitmap)
            // Secondary progress reuses the unselected bitmap, so it looks like unselected stars.
            secondary.setBitmap((unselectDrawable).bitmap)
            selected.setBitmap((selectDrawable as BitmapDrawable).bitmap)
        } else {
            unselected.setColorFilter(unselectDrawable.colorFilter)
            secondary.setColorFilter(unselectDrawable.colorFilter)
            selected.setColorFilter(selectDrawable.colorFilter)
        }
        // The same layer drawable serves as both the indeterminate and the progress drawable.
        setIndeterminateDrawableTiled(starBar)
        setProgressDrawableTiled(starBar)
    }
}
