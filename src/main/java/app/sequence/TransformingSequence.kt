package app.sequence

/**
 * Sequence that maps each item of [sequence] with [transformer].
 */
class TransformingSequence<T, R>(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R
) : Sequence<R> {

    /**
     * Each call opens a fresh iterator of the source, and transformer runs only in next(), once
     * per item pulled; hasNext() never calls it.
     */
    override operator fun iterator(): Iterator<R> = object : Iterator<R> {
        private val iterator = sequence.iterator()
        override fun hasNext(): Boolean = iterator.hasNext()
        override fun next(): R {
            return transformer(iterator.next())
        }
    }
}
