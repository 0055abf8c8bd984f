package calendar

/**
 * The month grid's header: its title, and whether the shown month is the first or the last one
 * (the previous or next button is then hidden).
 */
data class MonthHeaderState(val title: String, val isAtStart: Boolean, val isAtEnd: Boolean)
