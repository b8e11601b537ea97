/*
 * Static int and long helpers for the larger and smaller of two or three values and for Kotlin
 * integer ranges. The comparisons delegate to Math.max and Math.min. The range helpers build
 * IntRange and IntProgression objects through the Kotlin standard library, so results iterate like
 * Kotlin's own.
 */
package util.range;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

/**
 * The range and comparison functions behind {@link RangesKt}: the comparisons as Kotlin's maxOf
 * and minOf compute them, the ranges built by kotlin.ranges.
 */
public class RangesBase {

    public static int maxOf(final int a, final int b) {
        return Math.max(a, b);
    }

    public static long maxOfLong(final long a, final long b) {
        return Math.max(a, b);
    }

    public static int minOf(final int a, final int b) {
        return Math.min(a, b);
    }

    public static long minOfLong(final long a, final long b) {
        return Math.min(a, b);
    }

    /**
     * The max is nested: for 4, 9 and 7 the inner call gives 9, and max(4, 9) is 9.
     */
    public static int maxOfThree(final int a, final int b, final int c) {
        return Math.max(a, Math.max(b, c));
    }

    public static long maxOfThreeLong(final long a, final long b, final long c) {
        return Math.max(a, Math.max(b, c));
    }

    /**
     * a..b; empty when b is less than a.
     */
    public static IntRange rangeTo(final int a, final int b) {
        return new IntRange(a, b);
    }

    /**
     * The same first element with the given step; a step that is not positive throws
     * IllegalArgumentException.
     */
    public static IntProgression step(final IntRange range, final int stepOption) {
        return kotlin.ranges.RangesKt.step(range, stepOption);
    }

    /**
     * a down to b by steps of -1; empty when b is greater than a.
     */
    public static IntProgression downTo(final int a, final int b) {
        return kotlin.ranges.RangesKt.downTo(a, b);
    }
}
