/*
 * Android helpers on Context, Activity and Fragment for screen metrics, theme attributes, fonts,
 * colors, haptics and host-activity lookup. resolveThemeAttribute feeds resolveFontAttribute, and
 * resolveDimensionAttribute follows the same pattern. All of them share the private
 * TypedValue.isEmpty rule, so an unresolved or null-typed attribute comes back as null instead of
 * throwing. The vibration helpers get their Vibrator from getVibrator and choose between the
 * waveform API and the legacy API at runtime by SDK level.
 */
package app.config2.capture

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import app.sdk.client.api.core.SdkConfig
import app.config2.ThemeMode
import ui.steps.ScreenOrientation
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.color.MaterialColors
import runtime.strings.StringDecoder

/**
 * A null context, and any orientation other than landscape (including undefined), yields PORTRAIT.
 */
internal val Context?.screenOrientation: ScreenOrientation
  get() {
    return if (this?.resources?.configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      ScreenOrientation.LANDSCAPE
    } else {
      ScreenOrientation.PORTRAIT
    }
  }

internal val Context.screenWidth: Int
  get() {
    // Fills a new DisplayMetrics from the default display on each read. The cast throws
    // ClassCastException if the returned service is not a WindowManager.
    val metrics = DisplayMetrics()
    @Suppress("DEPRECATION") val windowManager =
      getSystemService(StringDecoder.decode("RRw5x")) as WindowManager
    @Suppress("DEPRECATION") windowManager.defaultDisplay.getMetrics(
      metrics
    )
    return metrics.widthPixels
  }

internal val Context.screenHeight: Int
  get() {
    val metrics = DisplayMetrics()
    @Suppress("DEPRECATION") val windowManager =
      getSystemService(StringDecoder.decode("RRw5v")) as WindowManager
    @Suppress("DEPRECATION") windowManager.defaultDisplay.getMetrics(
      metrics
    )
    return metrics.heightPixels
  }

@Suppress("DEPRECATION")
internal val Context.scaledDensity: Float
  get() = resources.displayMetrics.scaledDensity

internal fun Context.isPlayServicesAvailable(): Boolean {
    val instance = GoogleApiAvailability.getInstance()
    // Only ConnectionResult.SUCCESS counts as available. Statuses such as "update required" or
    // "disabled" return false.
    val isPlayServicesAvailable = instance.isGooglePlayServicesAvailable(this)
    return isPlayServicesAvailable == ConnectionResult.SUCCESS
}

/**
 * requireActivity throws IllegalStateException when the fragment is not attached, before any cast
 * is tried.
 */
internal fun Fragment.requireHostActivity() = requireActivity().requireHostActivity()

internal fun Activity.requireHostActivity(): HostActivity {
  // Any activity that does not implement HostActivity throws, and the activity's toString is
  // included in the message.
  return this as? HostActivity
    ?: throw IllegalStateException("${StringDecoder.decode("RRwN")}$this${StringDecoder.decode("RRw6")}")
}

internal fun isSdkAtLeast(apiLevel: Int): Boolean = Build.VERSION.SDK_INT >= apiLevel

@Suppress("MemberVisibilityCanBePrivate")
internal fun Context.resolveThemeAttribute(
  @AttrRes attr: Int,
  outValue: TypedValue = TypedValue(),
  resolveRefs: Boolean = true
): TypedValue? {
  // The Boolean result of resolveAttribute is ignored; emptiness of outValue decides instead. A
  // caller-supplied outValue is filled in place and returned, and any exception from the theme
  // becomes null.
  return try {
    theme.resolveAttribute(attr, outValue, resolveRefs)
    if (outValue.isEmpty) null else outValue
  } catch (e: Throwable) {
    null
  }
}

@SuppressLint("NewApi")
internal fun Context.vibrateShort() {
  // The NewApi lint suppression depends on this runtime check guarding the VibrationEffect calls.
  val isOreoOrLater = isSdkAtLeast(Build.VERSION_CODES.O)

  val vibrator = getVibrator()
  if (isOreoOrLater) {
    // One 100 ms pulse at the device's default strength.
    vibrator.vibrate(VibrationEffect.createOneShot(100L, VibrationEffect.DEFAULT_AMPLITUDE))
  } else {
    @Suppress("DEPRECATION")
    vibrator.vibrate(100L)
  }
}

@SuppressLint("NewApi")
internal fun Context.vibrateError() {
  val isOreoOrLater = isSdkAtLeast(Build.VERSION_CODES.O)

  val vibrator = getVibrator()
  if (isOreoOrLater) {
    // Timings and amplitudes pair by index: 75 ms at full strength, 75 ms off, then the same
    // again, giving two pulses in 300 ms. A repeat index of -1 plays the pattern once.
    vibrator.vibrate(
      VibrationEffect.createWaveform(longArrayOf(75, 75, 75, 75), intArrayOf(255, 0, 255, 0), -1)
    )
  } else {
    @Suppress("DEPRECATION")
    vibrator.vibrate(longArrayOf(75, 75, 75, 75), -1)
  }
}

internal fun Context.resolveFontAttribute(
  @AttrRes attr: Int
): ResolvedFont? {
  val typedValue = resolveThemeAttribute(attr)
  // A string value is treated as a font family name with NORMAL style. A reference loads a font
  // resource, named by its entry name. Any other type, or an unresolved attribute, gives null.
  return when (typedValue?.type) {
    TypedValue.TYPE_STRING -> {
      val fontName = typedValue.string as? String
      val typeface = Typeface.create(fontName, Typeface.NORMAL)
      ResolvedFont(typeface, fontName)
    }

    TypedValue.TYPE_REFERENCE -> {
      val fontName = resources.getResourceEntryName(typedValue.resourceId)
      val typeface = ResourcesCompat.getFont(this, typedValue.data)
      ResolvedFont(typeface, fontName)
    }

    else -> {
      null
    }
  }
}

internal fun Context.getDimensionPixelOffset(id: Int): Int = resources.getDimensionPixelOffset(id)

internal fun Context.getDimensionPixelSize(id: Int): Int = resources.getDimensionPixelSize(id)

internal fun Context.getDimensionFromRes(id: Int): Float = resources.getDimension(id)

internal fun Context.dpToPx(value: Int): Float {
  // Converts dp to pixels using the current density, for example 16 at density 2.0 gives 32f.
  return TypedValue.applyDimension(
      TypedValue.COMPLEX_UNIT_DIP,
      value.toFloat(),
      resources.displayMetrics
  )
}

internal fun Context.color(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/**
 * An attribute with no resource id or with TYPE_NULL counts as empty for every resolver here.
 */
private val TypedValue.isEmpty: Boolean get() = resourceId == 0 || type == TypedValue.TYPE_NULL

private fun Context.getVibrator(): Vibrator =
  getSystemService(StringDecoder.decode("RRw52")) as Vibrator

@AttrRes
internal fun Context.resolveDimensionAttribute(
  @AttrRes dimensionAttr: Int,
  outValue: TypedValue = TypedValue(),
  resolveRefs: Boolean = true
): Int? {
  return runCatching {
    theme.resolveAttribute(dimensionAttr, outValue, resolveRefs)
    // Because runCatching is inline, this return exits the whole function with null. The inner
    // runCatching also yields null when the resource is not a dimension.
    if (outValue.isEmpty) return null

    runCatching { resources.getDimensionPixelSize(outValue.resourceId) }.getOrNull()
  }.getOrNull()
}

internal val Context.isDarkMode: Boolean
  get() {
    // Masking keeps only the night bits of uiMode, so other mode flags don't affect the result.
    val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return currentNightMode == Configuration.UI_MODE_NIGHT_YES
  }

// Dark when the config asks for it, or when it follows the system and the system is in night mode.
internal fun Context.isDarkThemeEnabled(config: SdkConfig?): Boolean {
  // A null config makes both checks false, so the light theme is used.
  return config?.theme == ThemeMode.DARK ||
    config?.theme == ThemeMode.AUTOMATIC && isDarkMode
}

internal fun Context.getThemeColor(colorAttributeResId: Int): Int {
  // MaterialColors throws IllegalArgumentException with this built message when the attribute does
  // not resolve.
  return MaterialColors.getColor(
      this,
      colorAttributeResId,
      "${StringDecoder.decode("RRwk")}$colorAttributeResId${StringDecoder.decode("RRwI")}"
  )
}
