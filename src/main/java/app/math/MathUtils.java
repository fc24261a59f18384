/*
 * Offers a final class of static numeric helpers, each passing its arguments unchanged to the
 * same-named NumericOps method.
 */
package app.math;

/** Static entry points that delegate to {@link NumericOps}. */
public final class MathUtils extends NumericOps {
    public static int minInt(final int left, final int right) {
        // Qualified with NumericOps because each method here hides the inherited static with the
        // same signature, so an unqualified call would call itself and recurse without end.
        return NumericOps.minInt(left, right);
    }

    public static long minLong(final long left, final long right) {
        return NumericOps.minLong(left, right);
    }

    public static int maxInt(final int left, final int right) {
        return NumericOps.maxInt(left, right);
    }

    public static long maxLong(final long left, final long right) {
        return NumericOps.maxLong(left, right);
    }

    public static int clampInt(final int value, final int minimum, final int maximum) {
        return NumericOps.clampInt(value, minimum, maximum);
    }

    public static long clampLong(final long value, final long minimum, final long maximum) {
        return NumericOps.clampLong(value, minimum, maximum);
    }

    public static IntRange newIntRange(final int start, final int endExclusive) {
        return NumericOps.newIntRange(start, endExclusive);
    }

    /**
     * Bounds are taken as int, so ranges built here start and end within int values.
     */
    public static LongRange newLongRange(final int start, final int endExclusive) {
        return NumericOps.newLongRange(start, endExclusive);
    }
}
