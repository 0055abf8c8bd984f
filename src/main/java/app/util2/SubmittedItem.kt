package app.util2

/**
 * Four values handed on together, read as first to fourth or destructured in that order.
 */
data class SubmittedItem<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
)
