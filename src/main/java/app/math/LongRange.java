package app.math;

/** The longs from start up to, not including, endExclusive. */
public record LongRange(long start, long endExclusive) {}
