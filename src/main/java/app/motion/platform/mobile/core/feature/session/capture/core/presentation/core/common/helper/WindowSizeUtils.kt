/*
 * Classifies the current window into width and height size classes. Bounds are measured in pixels
 * and divided by density to get dp before classifying. The extension checks one combination of the
 * two classes.
 */
package app.motion.platform.mobile.core.feature.session.capture.core.presentation.core.common.helper

import android.content.Context

import androidx.window.core.layout.WindowHeightSizeClass
import androidx.window.core.layout.WindowSizeClass
import androidx.window.core.layout.WindowWidthSizeClass
import androidx.window.layout.WindowMetricsCalculator

fun computeWindowSizeClass(viewContext: Context): WindowSizeClass {
    val windowMetrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(viewContext)
    val width = windowMetrics.bounds.width()
    val height = windowMetrics.bounds.height()
    val density = viewContext.resources.displayMetrics.density
    // For example, 1600x2400 px at density 2.5 gives 640x960 dp, which is medium width and
    // expanded height.
    return WindowSizeClass.compute(width / density, height / density)
}

fun WindowSizeClass.isMediumWidthAndExpandedHeight(): Boolean {
    return windowWidthSizeClass == WindowWidthSizeClass.MEDIUM &&
            windowHeightSizeClass == WindowHeightSizeClass.EXPANDED
}
