/*
 * Calendar row kinds; their ordinals are the adapter's view-type ids, so order matters.
 */
package app.calendar

enum class CalendarViewType {
    WEEK, DAY, YEAR
}
