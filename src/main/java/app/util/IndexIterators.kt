/*
 * Adds an iterator that reads IndexedList elements by index through size and get, starting at
 * zero.
 */
package app.util

/**
 * Read-only iterator over an [IndexedList].
 */
fun <T : Any> IndexedList<T>.indexIterator(): Iterator<T> = object : Iterator<T> {
    private var cursor = 0
    override fun hasNext(): Boolean = cursor < this@indexIterator.size
    override fun next(): T = this@indexIterator[cursor++]
}
