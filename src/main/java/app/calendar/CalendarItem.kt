/*
 * Sealed set of calendar grid rows: day and year cells span one column, and the Week header spans
 * seven. Each subclass fixes its view-type ordinal. DayItem and YearItem pass their selection up
 * as selectionType, which the diff callback compares.
 */
package app.calendar

import java.util.Date

/**
 * spanCount is the item's grid span; calendarType picks the adapter view holder by
 * CalendarViewType ordinal.
 */
sealed class CalendarItem(
    val spanCount : Int,
    val calendarType : Int,
    val selectionType: SelectionType) {

    /**
     * Data-class equality over all six fields is what the diff callback uses to compare day
     * contents.
     */
    data class DayItem(val label : String,
                   val prettyLabel : String,
                   val date : Date,
                   val selection : SelectionType = SelectionType.NONE,
                   val state : DayState = DayState.WEEKDAY,
                   val isRange : Boolean = false)
        : CalendarItem(1, calendarType = CalendarViewType.DAY.ordinal, selectionType = selection)

    /**
     * Singleton header row that never carries a selection.
     */
    object Week : CalendarItem(7, calendarType = CalendarViewType.WEEK.ordinal, selectionType = SelectionType.NONE)
    data class YearItem(val label : String,
                    val selection : SelectionType = SelectionType.NONE,
                    val state : DayState = DayState.WEEKDAY)
        : CalendarItem(1, calendarType = CalendarViewType.YEAR.ordinal, selectionType = selection)
}
