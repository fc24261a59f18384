/*
 * Checks MathUtils' min, max, clamp and range builders on int and long values, including longs
 * beyond the int range and the extreme long bounds.
 */
package app.math;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathUtilsTest {
    @Test
    public void minAndMaxPickTheSmallerAndTheLarger() {
        assertEquals(-3, MathUtils.minInt(-3, 8));
        assertEquals(8, MathUtils.maxInt(-3, 8));
        // These longs lie outside the int range, so the assertion holds only if all 64 bits are
        // kept.
        assertEquals(-5_000_000_000L, MathUtils.minLong(7_000_000_000L, -5_000_000_000L));
        assertEquals(7_000_000_000L, MathUtils.maxLong(7_000_000_000L, -5_000_000_000L));
    }

    @Test
    public void clampKeepsAValueWithinTheBounds() {
        assertEquals(0, MathUtils.clampInt(-20, 0, 100));
        assertEquals(42, MathUtils.clampInt(42, 0, 100));
        assertEquals(100, MathUtils.clampInt(120, 0, 100));
        // Clamping Long.MIN_VALUE and Long.MAX_VALUE to -1 and 1 shows there is no overflow at the
        // edges.
        assertEquals(-1L, MathUtils.clampLong(Long.MIN_VALUE, -1L, 1L));
        assertEquals(0L, MathUtils.clampLong(0L, -1L, 1L));
        assertEquals(1L, MathUtils.clampLong(Long.MAX_VALUE, -1L, 1L));
    }

    @Test
    public void rangesKeepTheirStartAndExclusiveEnd() {
        assertEquals(new IntRange(2, 9), MathUtils.newIntRange(2, 9));
        // Record equality compares the fields, so this passes when the call keeps -4 and
        // Integer.MAX_VALUE as given.
        assertEquals(new LongRange(-4L, Integer.MAX_VALUE), MathUtils.newLongRange(-4, Integer.MAX_VALUE));
    }
}
