/*
 * Animates int arrays by blending each slot with the shared IntEvaluator into a new array on every
 * call.
 */
package app.capture

import android.animation.IntEvaluator
import android.animation.TypeEvaluator

/** Interpolates each element of an int array independently. */
internal class IntArrayEvaluator : TypeEvaluator<IntArray> {
    internal var evaluator: IntEvaluator = IntEvaluator()
    override fun evaluate(fraction: Float, startValues: IntArray, endValues: IntArray): IntArray {
        // Arrays of different lengths throw instead of being truncated.
        if (startValues.size != endValues.size)
            throw ArrayIndexOutOfBoundsException()

        val result = IntArray(startValues.size)
        for (i in startValues.indices) {
            // With fraction 0.25, start 0 and end 100, the slot becomes 25.
            result[i] = evaluator.evaluate(fraction, startValues[i], endValues[i]).toInt()
        }
        return result
    }
}
