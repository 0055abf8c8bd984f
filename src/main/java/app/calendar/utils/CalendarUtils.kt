package app.calendar.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/** Calendar and date helpers of the month grid (CalendarViewModel). */

/** Sets the calendar to [date]. */
fun Calendar.setCalendarTime(date: Date) {
    time = date
}

/** Whole months from [start]'s month to [end]'s month. */
fun monthsBetween(end: Calendar, start: Calendar): Int =
    (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12 + (end.get(Calendar.MONTH) - start.get(Calendar.MONTH))

/** True when this calendar's moment is later than [other]'s. */
fun Calendar.isAfter(other: Calendar): Boolean = after(other)

/** True when both dates fall on the same day of the device's time zone. */
fun Date.isSameDay(other: Date): Boolean {
    val a = Calendar.getInstance().apply { time = this@isSameDay }
    val b = Calendar.getInstance().apply { time = other }
    return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
}

/** The weekday's full name in the calendar's zone, e.g. "Wednesday". */
fun Calendar.formatWeekday(): String =
    SimpleDateFormat("EEEE").apply { timeZone = this@formatWeekday.timeZone }.format(time)

/** The month title of the grid, e.g. "March 2024". */
fun Calendar.formatHeader(): String =
    SimpleDateFormat("LLLL yyyy").apply { timeZone = this@formatHeader.timeZone }.format(time)
