/*
 * Comparator that orders boxed Integer values with Kotlin's null-aware compareValues.
 */
package garveRix.aZter5.bhcXJ5.jqP025.UI.preferencecenter;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class IntegerComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        // Null sorts before any number; a non-Integer argument throws ClassCastException.
        return ComparisonsKt.compareValues((Integer)a, (Integer)b);
    }
}
