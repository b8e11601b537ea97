/*
 * Passes every argument unchanged to the same-named method of RangesBase and returns its result as
 * is, so callers can use either class.
 */
package util.range;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

/**
 * Static entry points that delegate to {@link RangesBase}.
 */
public final class RangesKt extends RangesBase {

	public static int maxOf(final int a, final int b) {
		// The RangesBase qualifier is required: these static methods hide the inherited ones, so
		// an unqualified maxOf(a, b) here would call itself endlessly.
		return RangesBase.maxOf(a, b);
	}

	public static long maxOfLong(final long a, final long b) {
		return RangesBase.maxOfLong(a, b);
	}

	public static int minOf(final int a, final int b) {
		return RangesBase.minOf(a, b);
	}

	public static long minOfLong(final long a, final long b) {
		return RangesBase.minOfLong(a, b);
	}

	public static int maxOfThree(final int a, final int b, final int c) {
		return RangesBase.maxOfThree(a, b, c);
	}

	public static long maxOfThreeLong(final long a, final long b, final long c) {
		return RangesBase.maxOfThreeLong(a, b, c);
	}

	public static IntRange rangeTo(final int a, final int b) {
		return RangesBase.rangeTo(a, b);
	}

	public static IntProgression step(final IntRange range, final int stepOption) {
		return RangesBase.step(range, stepOption);
	}

	public static IntProgression downTo(final int a, final int b) {
		return RangesBase.downTo(a, b);
	}
}
