package app.util

/**
 * A list read by index, as [indexIterator] walks it.
 */
interface IndexedList<T> {
    val size: Int

    operator fun get(index: Int): T
}
