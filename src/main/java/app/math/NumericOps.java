/*
 * Static helpers over int and long that wrap Math.min and Math.max, clamp a value between two
 * bounds, and build IntRange and LongRange records.
 */
package app.math;

/** Minimum, maximum, clamping and ranges over int and long. */
public class NumericOps {
    public static int minInt(final int left, final int right) {
        return Math.min(left, right);
    }

    public static long minLong(final long left, final long right) {
        return Math.min(left, right);
    }

    public static int maxInt(final int left, final int right) {
        return Math.max(left, right);
    }

    public static long maxLong(final long left, final long right) {
        return Math.max(left, right);
    }

    /** The value raised to minimum, then lowered to maximum. */
    public static int clampInt(final int value, final int minimum, final int maximum) {
        // The value is raised first and lowered second, so when the bounds cross the maximum wins:
        // clampInt(5, 10, 3) takes max(5, 10) = 10, then min(10, 3) = 3.
        return Math.min(Math.max(value, minimum), maximum);
    }

    public static long clampLong(final long value, final long minimum, final long maximum) {
        return Math.min(Math.max(value, minimum), maximum);
    }

    /**
     * The bounds pass through as given; nothing checks that start is at most endExclusive.
     */
    public static IntRange newIntRange(final int start, final int endExclusive) {
        return new IntRange(start, endExclusive);
    }

    public static LongRange newLongRange(final long start, final long endExclusive) {
        return new LongRange(start, endExclusive);
    }
}
