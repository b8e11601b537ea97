/*
 * Walks an int progression from start to last by step and yields last itself; start 1, last 5,
 * step 2 gives 1, 3, 5.
 */
package util.range;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {
	public IntRangeIterator(int start, int last, int step) {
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
	public int nextInt() {
		int value = this.next;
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
	
	private final int step;
	private final int last;
	private boolean hasNext;
	private int next;
}
