/*
 * Maps another sequence lazily: each iterator wraps a fresh iterator of the source and applies the
 * transformer to an element only when next() is called.
 */
package sequence

class TransformingSequence<T, R>(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R,
) : Sequence<R> {
    override fun iterator(): Iterator<R> {
        return object : Iterator<R> {

            val iterator = sequence.iterator()

            override fun hasNext(): Boolean {
                return iterator.hasNext()
            }

            override fun next(): R {
                return transformer(iterator.next())
            }

        }
    }


}
