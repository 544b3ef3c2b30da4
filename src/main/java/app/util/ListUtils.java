package app.util;

import kotlin.comparisons.ComparisonsKt;

/**
 * The app's shared helpers for lists and values, each one call into the Kotlin standard library.
 */
public final class ListUtils {
    private ListUtils() {
    }

    /** Compares two values in their natural order, a null before any other value. */
    public static <T extends Comparable<?>> int compare(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }
}
