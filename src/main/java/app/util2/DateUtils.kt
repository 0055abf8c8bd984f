package app.util2

import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Date-range bounds for the filters and lists, in epoch seconds (the unit of the range picker's
 * extras and of the server's date parameters), in the device's time zone: a day runs from its
 * first to its last second.
 */
object DateUtils {

    private const val FOUR_WEEKS_DAYS = 28

    fun dayStart(date: Date): Long = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis.let { TimeUnit.MILLISECONDS.toSeconds(it) }

    fun dayEnd(date: Date): Long = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
        set(Calendar.MILLISECOND, 999)
    }.timeInMillis.let { TimeUnit.MILLISECONDS.toSeconds(it) }

    fun todayStart(): Long = dayStart(Date())

    fun todayEod(): Long = dayEnd(Date())

    /** The start of the day 28 days before today. */
    fun lastFourWeeksFrom(): Long = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, -FOUR_WEEKS_DAYS)
    }.let { dayStart(it.time) }

    fun lastFourWeeksTo(): Long = todayEod()

    /**
     * Days by which a driver's card download (every 28 days, long date) or a vehicle's download
     * (every 90 days, short date) is overdue; zero or less when it is not, zero for no date.
     */
    fun overdueDays(date: String?, type: String): Int {
        if (date == null) return 0
        val (day, period) = when (type) {
            "drivers", "driver" -> DateUtils2.parseLongDate(date) to 28
            else -> DateUtils2.parseShortDate(date) to 90
        }
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - day.time).toInt() - period
    }

    /** The week of the year of the given epoch second. */
    fun weekNumber(seconds: Long): Int = Calendar.getInstance().apply {
        timeInMillis = TimeUnit.SECONDS.toMillis(seconds)
    }.get(Calendar.WEEK_OF_YEAR)

    /**
     * The violations screen's default range, in milliseconds (its FROM and TO extras): the last
     * four weeks up to the end of today. That screen and its calendar show and pick days in UTC,
     * so its bounds are the UTC day of each date's calendar day.
     */
    fun defaultRangeStart(): Long = rangeStartFor(Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(FOUR_WEEKS_DAYS.toLong())))

    fun defaultRangeEnd(): Long = rangeEndFor(Date())

    /** The one day of [date] as a violations range, in milliseconds. */
    fun rangeStartFor(date: Date): Long {
        val day = Calendar.getInstance().apply { time = date }
        return Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            clear()
            set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        }.timeInMillis
    }

    fun rangeEndFor(date: Date): Long = rangeStartFor(date) + TimeUnit.DAYS.toMillis(1) - 1
}
