/*
 * Renders liveness challenges into a caller-supplied container in two modes. In recording mode,
 * the view is sized and placed from a frame rectangle, and the instruction is spoken through the
 * accessibility announcer. In review mode, a compact view replaces any earlier review view, and
 * its title can be capped in lines to fit a maximum height. drawRecording and drawReview pick the
 * digits (recite) or movement variant by the challenge's runtime type. The assisted factory
 * supplies the Context, while the announcer is injected.
 */
package app.ui.liveness

import android.content.Context
import android.graphics.RectF
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.updateLayoutParams

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import java.util.Locale

import app.accessibility.AccessibilityAnnouncer
import app.config2.R
import app.ui.binding.MovementChallengeBinding
import app.ui.binding.ReciteBinding
import app.ui.binding.ReviewDigitsBinding
import app.ui.binding.ReviewMovementBinding
import app.document.fields.AlertMessages

import runtime.strings.StringDecoder

internal class ChallengeViewDrawer @AssistedInject constructor(
    @Assisted private val context: Context,
    private val announcementService: AccessibilityAnnouncer
) {

    /**
     * Callers create drawers through this factory, passing the Context. The announcer is filled in
     * by injection.
     */
    @AssistedFactory
    internal interface ChallengeViewDrawerFactory {
        fun create(context: Context): ChallengeViewDrawer
    }

    internal fun drawMovementChallengeRecordingMode(
        query: MovementType,
        frameRect: RectF,
        container: ViewGroup
    ): MovementChallengeBinding {
        // Clearing first keeps a single challenge view, since inflating with attachToRoot true
        // adds the new view to the container.
        container.removeAllViews()

        val title1 = this.getText(query, context)
        val title2 = context.getString(R.string.ixsafen_video_capture_header_challenge_turn_forward)
        val view = MovementChallengeBinding.inflate(LayoutInflater.from(context), container, true)
            .apply {
                movementTitleFirst.text = title1
                movementTitleSecond.text = title2
                root.applyFrameRect(frameRect)
                arrow.setMovementType(query)
                livenessErrorsBubble.setMessage(
                    AlertMessages.Alert.ErrorMessage(R.string.ixsafen_video_capture_alert_wrong_side)
                )
            }
        // Both titles are spoken as one space-joined string. blockingAwait blocks the caller until
        // the announcement completes, and it rethrows any error.
        announcementService.announceString(arrayOf("$title1 $title2")).blockingAwait()
        return view
    }

    internal fun drawReciteChallengeRecordingMode(
        query: IntArray,
        ovalBounds: RectF,
        container: ViewGroup
    ) {
        container.removeAllViews()

        val digitString = formatDigits(query)

        val view = ReciteBinding.inflate(LayoutInflater.from(context), container, true)
        view.root.applyFrameRect(ovalBounds)
        val spannable = SpannableStringBuilder(digitString)
        // index tracks the character position, so each '-' at position i gets a one-character span
        // covering [i, i+1).
        var index = 0
        digitString.forEach {
            if (it == '-') spannable.setSpan(
                TypefaceSpan(StringDecoder.decode("RGkK")),
                index,
                index + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
            ++index
        }
        view.subtitle.text = spannable
        // Screen readers get the raw digits joined by a separator, not the formatted text with its
        // styled dashes.
        view.subtitle.contentDescription =
            query.joinToString(separator = StringDecoder.decode("RGko"))

        // The announcement happens after the view is attached and blocks like the movement
        // variant.
        announceDigitChallenge(digitString)
    }

    private fun announceDigitChallenge(subtitleString: String) {
        val title = context.getString(R.string.ixsafen_video_capture_header_challenge_digit_instructions)
        announcementService.announceString(arrayOf("$title $subtitleString")).blockingAwait()
    }

    /**
     * The movement variant's returned binding is discarded here.
     */
    fun drawRecording(challenge: Challenge, frameRect: RectF, container: ViewGroup) {
        when (challenge) {
            is ReciteChallenge -> drawReciteChallengeRecordingMode(challenge.query, frameRect, container)
            is MovementChallenge -> drawMovementChallengeRecordingMode(challenge.query, frameRect, container)
        }
    }

    /**
     * The cast requires the view's parent to give RelativeLayout.LayoutParams, otherwise it throws
     * ClassCastException. Floats are truncated: a rect with top 120.7 and bottom 420.2 gives
     * height 299 and topMargin 120.
     */
    private fun View.applyFrameRect(frameRect: RectF) {
        updateLayoutParams {
            val params = this as RelativeLayout.LayoutParams
            params.height = frameRect.height().toInt()
            params.topMargin = frameRect.top.toInt()
        }
    }

    /**
     * @param subtitle The view belonging to the shown movement challenge. I.e. the numbers for digits, the arrow for movements.
     */
    private fun limitSubtitleLines(
        title: TextView,
        viewMaxHeight: Int,
        challengeLayout: View,
        titleView: TextView,
        subtitle: View
    ) {
        // Fit the title into the height left after the layout padding and the subtitle
        title.maxLines =
            (viewMaxHeight - challengeLayout.paddingTop - challengeLayout.paddingBottom - subtitle.height - (subtitle.layoutParams as LinearLayout.LayoutParams).topMargin) / titleView.lineHeight
        // With maxHeight 600, paddings 20 and 20, a subtitle 200 high with topMargin 40, and
        // lineHeight 50, the line count above is 320 / 50 = 6, since integer division floors.
        // subtitle.height is zero before layout, so the subtitle then takes no space.
        title.ellipsize = TextUtils.TruncateAt.END
    }

    /**
     * @param digits The digits of the challenge.
     */
    private fun inflateDigitsReview(digits: IntArray, container: ViewGroup, maxHeight: Int) {
        // Remove any old views
        container.removeView(container.findViewById(R.id.reviewChallenge))

        // The old review view is removed before this, so only one review view is in the container.
        val binding = ReviewDigitsBinding.inflate(LayoutInflater.from(context), container, true)
        val digitString = formatDigits(digits)
        binding.reviewDigitsSubtitle.text = digitString
        // A maxHeight of zero or less leaves the title without a line limit.
        if (maxHeight > 0) {
            // The !! means the inflated layout must contain a view with id reviewChallenge.
            limitSubtitleLines(
                challengeLayout = binding.root.findViewById<View>(R.id.reviewChallenge)!!,
                viewMaxHeight = maxHeight,
                title = binding.reviewDigitsTitle,
                titleView = binding.reviewDigitsTitle,
                subtitle = binding.reviewDigitsSubtitle
            )
        }
    }

    /**
     * @param movement The movement of the challenge.
     */
    private fun inflateMovementReview(movement: MovementType, container: ViewGroup, maxHeight: Int) {
        // Remove any old views
        container.removeView(container.findViewById(R.id.reviewChallenge))
        // As with digits, any previous review view is removed first, so this one replaces it.
        val binding = ReviewMovementBinding.inflate(LayoutInflater.from(context), container, true)
        val text = getText(movement, context)
        val arrow = getArrowResource(movement)
        binding.reviewMovementTitle.text = text
        // The arrow image comes from the drawable chosen by movement direction.
        binding.reviewArrow.setImageDrawable(AppCompatResources.getDrawable(context, arrow))
        if (maxHeight > 0) {
            limitSubtitleLines(
                challengeLayout = binding.root.findViewById<View>(R.id.reviewChallenge)!!,
                viewMaxHeight = maxHeight,
                title = binding.reviewMovementTitle,
                titleView = binding.reviewMovementTitle,
                subtitle = binding.reviewArrow
            )
        }
    }

    /**
     * The ints are boxed and spread as format arguments under the default locale. If the format
     * has more specifiers than there are digits, String.format throws; extra digits are ignored.
     */
    private fun formatDigits(digits: IntArray): String {
        return String.format(Locale.getDefault(), StringDecoder.decode("RGky"), *digits.toTypedArray())
    }

    /**
     * This when is used as an expression, so a new MovementType value will not compile until it
     * gets a branch here and in getArrowResource.
     */
    private fun getText(query: MovementType, context: Context): String {
        val resId = when (query) {
            MovementType.TURN_LEFT -> R.string.ixsafen_video_capture_header_challenge_turn_left
            MovementType.TURN_RIGHT -> R.string.ixsafen_video_capture_header_challenge_turn_right
        }
        return context.getString(resId)
    }

    /**
     * Review mode applies no frame rect and makes no announcement. maxHeight only limits the
     * title's lines.
     */
    fun drawReview(challenge: Challenge, container: ViewGroup, maxHeight: Int) {
        when (challenge) {
            is ReciteChallenge -> inflateDigitsReview(challenge.query, container, maxHeight)
            is MovementChallenge -> inflateMovementReview(challenge.query, container, maxHeight)
        }
    }

    @DrawableRes
    private fun getArrowResource(query: MovementType): Int =
        when (query) {
            MovementType.TURN_LEFT -> R.drawable.ixsafen_liveness_arrow_left
            MovementType.TURN_RIGHT -> R.drawable.ixsafen_liveness_arrow_right
        }

    companion object {
        private val FONT_FAMILY_SANS_SERIF_THIN = StringDecoder.decode("RGk5")
    }
}
