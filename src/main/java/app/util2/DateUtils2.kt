/*
 * Formats and parses dates for the app, picking a day-month-year pattern from the user's stored
 * language code. Most formatters call getDateTimeFormat for a new DateFormat per call, set its
 * zone from the given zone ID and format once, so they share no mutable state. The two
 * fixed-pattern formats are shared fields and are reached only through synchronized methods.
 * difference and roundToDate turn millisecond timestamps into whole units or into the start of a
 * calendar day.
 */
package app.util2

import com.cyvavan.app.App
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils2 {

    /** The object itself, for the callers that reach it as DateUtils2.instance. */
    val instance: DateUtils2 get() = this

    private val shortDateFormat = SimpleDateFormat("yyyy-MM-dd")

    private val longDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    private fun getUserLocale(): Locale {
        val lang = App.instance.userPreferencesComponent.userPreferences.getLanguage2()
        // English maps to the UK locale; any other code becomes a language-only Locale. Only
        // formatTime uses this locale.
        return if (lang == "en") Locale.UK else Locale(lang)
    }

    fun formatDate(ms: Long): String {
        val date = Date(ms)
        // No zone is set here, so the date is shown in the JVM default zone, unlike the
        // zone-taking variants below.
        val format = getDateTimeFormat(FormatType.DATE)
        return format.format(date)
    }

    @Synchronized
    fun formatLongDate(date: Date): String = longDateFormat.format(date)

    fun formatDateTime(ms: Long, timeZone: String): String {
        val date = Date(ms)
        val format = getDateTimeFormat(FormatType.DATE_TIME)
        // TimeZone.getTimeZone returns GMT for an unknown ID, so a bad zone string shows the time
        // in GMT rather than failing.
        TimeZone.getTimeZone(timeZone)?.let { format.timeZone = it }
        return format.format(date)
    }

    fun formatDateInZone(ms: Long, timeZone: String): String {
        val date = Date(ms)
        val format = getDateTimeFormat(FormatType.DATE)
        TimeZone.getTimeZone(timeZone)?.let { format.timeZone = it }
        return format.format(date)
    }

    private fun getDateTimeFormat(format: FormatType): DateFormat {
        val lang = App.instance.userPreferencesComponent.userPreferences.getLanguage2()
        // The table holds the same 20 codes as SUPPORTED_LANGUAGES; a code added there but not
        // here takes the locale fallback below.
        val formatPattern = when (lang) {
            "de" -> "dd.MM.yyyy"
            "en" -> "dd/MM/yyyy"
            "es" -> "dd/MM/yyyy"
            "et" -> "dd.MM.yyyy"
            "fi" -> "dd.MM.yyyy"
            "fr" -> "dd/MM/yyyy"
            "hr" -> "dd.MM.yyyy"
            "hu" -> "yyyy.MM.dd."
            "it" -> "dd/MM/yyyy"
            "lt" -> "yyyy-MM-dd"
            "lv" -> "dd.MM.yyyy."
            "nl" -> "dd-MM-yyyy"
            "no" -> "dd.MM.yyyy"
            "pl" -> "dd.MM.yyyy"
            "pt" -> "dd/MM/yyyy"
            "ro" -> "dd.MM.yyyy"
            "ru" -> "dd.MM.yyyy"
            "sl" -> "dd. MM. yyyy"
            "sr" -> "dd.MM.yyyy"
            "tr" -> "dd.MM.yyyy"
            else -> ""
        }
        // unknown language: fall back to the locale's short date-time format
        if (formatPattern.isEmpty()) {
            return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale(lang))
        }
        val dateFormat = when (format) {
            // A new SimpleDateFormat per call lets each caller set its own zone without affecting
            // other callers.
            FormatType.DATE -> SimpleDateFormat(formatPattern)
            // DATE_TIME adds a 24-hour time, e.g. "de" gives "dd.MM.yyyy HH:mm".
            FormatType.DATE_TIME -> SimpleDateFormat(formatPattern + " HH:mm")
        }
        return dateFormat
    }

    /**
     * Units accepted by difference.
     */
    enum class TimeUnit2 {
        DAYS,
        HOURS,
        MINUTES,
        SECONDS
    }

    private enum class FormatType {
        DATE,
        DATE_TIME
    }

    // date must be in ms
    fun roundToDate(ms: Long?, timeZone: String): Long? {
        if (ms == null) return null
        val date = Date(ms)
        val format = getDateTimeFormat(FormatType.DATE)
        TimeZone.getTimeZone(timeZone)?.let { format.timeZone = it }
        // With a date-only pattern from the table, formatting and parsing back drops the time of
        // day. The result is the first millisecond of that calendar day in the given zone. For
        // example, 15:40 on some day in that zone comes back as 00:00 of the same day there.
        return format.parse(format.format(date))?.time
    }

    fun formatTime(ms: Long, timeZone: String): String {
        val date = Date(ms)
        val format = DateFormat.getTimeInstance(DateFormat.SHORT, getUserLocale())
        TimeZone.getTimeZone(timeZone)?.let { format.timeZone = it }
        return format.format(date)
    }

    fun difference(start: Long, end: Long, type: DateUtils2.TimeUnit2): Int {
        return try {
            // Each step divides with Long truncation toward zero, so partial units are dropped. A
            // 90,000,000 ms span gives 90,000 s, 1,500 min, 25 h and 1 day. An end before start
            // gives negative counts.
            val duration = end - start

            val diffSeconds = duration / 1000
            val diffMinutes = diffSeconds / 60
            val diffHours = diffMinutes / 60
            val diffDays = diffHours / 24

            when (type) {
                TimeUnit2.DAYS -> diffDays.toInt()
                TimeUnit2.HOURS -> diffHours.toInt()
                TimeUnit2.MINUTES -> diffMinutes.toInt()
                TimeUnit2.SECONDS -> diffSeconds.toInt()
            }
        } catch (e: Exception) {
            0
        }
    }

    fun formatRange(from: Long, to: Long): String {
        // Both ends go through formatDate, so both use the user's date pattern in the JVM default
        // zone.
        return formatDate(from) + " - " + formatDate(to)
    }

    @Synchronized
    fun parseLongDate(date: String): Date {
        // Expects yyyy-MM-dd HH:mm:ss text, read in the JVM default zone; text that does not match
        // throws ParseException.
        return longDateFormat.parse(date)
    }

    @Synchronized
    fun parseShortDate(date: String): Date {
        return shortDateFormat.parse(date)
    }
}
