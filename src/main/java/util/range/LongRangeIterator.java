/*
 * Walks a long progression from start to last by step and yields last itself; start 10, last 4,
 * step -3 gives 10, 7, 4.
 */
package util.range;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

public final class LongRangeIterator extends LongIterator {
	public LongRangeIterator(long start, long last, long step) {
		this.step = step;
		this.last = last;
		boolean z = true;
		if (step > 0 ? start > last : start < last) {
			z = false;
		}
		this.hasNext = z;
		// An empty range starts at its last value
		if (z) {
			last = start;
		}
		this.next = last;
	}

	@Override
	public boolean hasNext() {
		return this.hasNext;
	}

	@Override
	public long nextLong() {
		long value = this.next;
		// Matching last ends iteration; calling again afterwards, or at once on an empty range
		// whose next already equals last, throws.
		if (value == this.last) {
			if (this.hasNext) {
				this.hasNext = false;
			} else {
				throw new NoSuchElementException();
			}
		} else {
			this.next = (value + this.step);
		}
		return value;
	}

	private final long step;
	private final long last;
	private boolean hasNext;
	private long next;
}
