package app.util2

import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Whole-day counts for the rows that show "in x days" and "x days ago".
 */
object DayCounter {

    /** A count of whole days as it stands, e.g. the days since a date. */
    fun count(days: Int): Int = days

    /** A day count without its sign: days ahead and days ago read alike. */
    fun abs(days: Int): Int = kotlin.math.abs(days)

    /** A time in milliseconds as the server's date parameters take it, in epoch seconds. */
    fun toDays(ms: Long): Long = TimeUnit.MILLISECONDS.toSeconds(ms)

    /** The day number of the date since the epoch, in the device's time zone. */
    fun dayOf(date: Date): Long =
        TimeUnit.MILLISECONDS.toDays(date.time + java.util.TimeZone.getDefault().getOffset(date.time))
}
