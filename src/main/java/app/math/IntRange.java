package app.math;

/** The ints from start up to, not including, endExclusive. */
public record IntRange(int start, int endExclusive) {}
