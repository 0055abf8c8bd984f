package filter

/**
 * One filter of a list: its type (e.g. "date") and its range, in epoch seconds.
 */
data class FilterValue(val type: String, val range: Pair<Long, Long>)
