package app.calendar

/**
 * Display states a day or year cell can carry; both item types default to WEEKDAY.
 */
enum class DayState {
    PREV_MONTH, WEEKDAY, NEXT_MONTH, DISABLED, WEEKEND
}
