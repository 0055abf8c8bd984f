package functional

/**
 * Supplies a value on each call; the chart's paint, bitmap and size factories implement it and are
 * handed to `lazy`.
 */
typealias ValueProvider<T> = () -> T
