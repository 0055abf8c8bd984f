/*
 * Extension functions that turn raw integer codes on the activity model types into enum values and
 * display strings. They also format second-based spans as hours and minutes, shift group bounds by
 * a time zone's offset, and compute midpoints for drawing. Each function reads only its receiver
 * and arguments and keeps no state, so the functions can be called in any order. The readable time
 * helpers build on the end minus start spans defined here.
 */
package com.cyvavan.app.models.activities

import com.cyvavan.app.models.activitygraph.events.Dwp
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Maps typeId 0 to 3 to a state; any other value, including negative ones, becomes UNKNOWN.
 */
fun Activity.readableState(): ActivityState = when (typeId) {
    0 -> ActivityState.REST
    1 -> ActivityState.AVAILABLE
    2 -> ActivityState.WORK
    3 -> ActivityState.DRIVE
    else -> ActivityState.UNKNOWN
}

/**
 * Uses the same mapping as for Activity, applied to the typeId of a totals row.
 */
fun Totals.readableState(): ActivityState = when (typeId) {
    0 -> ActivityState.REST
    1 -> ActivityState.AVAILABLE
    2 -> ActivityState.WORK
    3 -> ActivityState.DRIVE
    else -> ActivityState.UNKNOWN
}

/**
 * Codes 1 to 4 map to rising severities; 0 and any code outside 1 to 4 yield NONE.
 */
fun Violation.severity(): Severity = when (severityId) {
    1 -> Severity.MINOR
    2 -> Severity.SERIOUS
    3 -> Severity.VERY_SERIOUS
    4 -> Severity.MOST_SERIOUS
    else -> Severity.NONE
}

/**
 * Formats len seconds as hours:minutes with zero-padded minutes, dropping leftover seconds and
 * never wrapping hours at 24, e.g. 3725 gives "1:02" and 90000 gives "25:00".
 */
fun Totals.readableTime(): String {
    val hours = len / 60 / 60
    val minutes = len / 60 % 60
    return "$hours:${if (minutes < 10) "0$minutes" else minutes.toString()}"
}

/**
 * Uses the same h:mm format, applied to the span end minus start.
 */
fun Activity.readableTime(): String {
    val hours = time() / 60 / 60
    val minutes = time() / 60 % 60
    return "$hours:${if (minutes < 10) "0$minutes" else minutes.toString()}"
}

fun Part.readableTime(): String {
    val hours = time() / 60 / 60
    val minutes = time() / 60 % 60
    return "$hours:${if (minutes < 10) "0$minutes" else minutes.toString()}"
}

fun Shift.readableTime(): String {
    val hours = time() / 60 / 60
    val minutes = time() / 60 % 60
    return "$hours:${if (minutes < 10) "0$minutes" else minutes.toString()}"
}

/**
 * Gives the shift span followed by drivingTime in parentheses, with null counted as zero, e.g.
 * span 7200 and drivingTime 5400 give "2:00 (1:30)".
 */
fun Shift.readableShiftAndWorkTime() =
    "${readableTime()} (${(drivingTime ?: 0) / 60 / 60}:${((drivingTime ?: 0) / 60 % 60).run { if (this < 10) "0${(drivingTime ?: 0) / 60 % 60}" else toString() }})"

/**
 * Span length in the same unit as start and end; it is negative if end precedes start.
 */
fun Activity.time() = end - start
fun Shift.time() = end - start
fun Part.time() = end - start

/**
 * Only typeId 3 and 4 are recognized; anything else yields NONE.
 */
fun CardEvent.type(): Card =
    when (typeId) {
        3 -> Card.INSERT
        4 -> Card.REMOVE
        else -> Card.NONE
    }

fun DwpEvent.type(): Dwp =
    when (typeId) {
        0 -> Dwp.START
        1 -> Dwp.END
        else -> Dwp.NONE
    }

/**
 * Subtracts the zone's UTC offset in effect at end, e.g. a +1 h offset turns end into end minus
 * 3600. The seconds are widened to Long before the millisecond conversion so the multiplication
 * cannot overflow Int. An unrecognized ID yields GMT, which leaves end unchanged.
 */
fun Group.offsetEnd(timeZone: String): Int {
    val tz = TimeZone.getTimeZone(timeZone)
    return (end - TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(TimeUnit.SECONDS.toMillis(end.toLong())).toLong())).toInt()
}

fun Group.offsetStart(timeZone: String): Int {
    val tz = TimeZone.getTimeZone(timeZone)
    return (start - TimeUnit.MILLISECONDS.toSeconds(tz.getOffset(TimeUnit.SECONDS.toMillis(start.toLong())).toLong())).toInt()
}

/**
 * True only when the activities, both rolling lists, the violations and all five event lists are
 * empty; any single entry makes it false.
 */
fun ActivityData.isEmpty() =
    activities.isEmpty() &&
        rollingDays.isEmpty() &&
        rollingWeeks.isEmpty() &&
        violations.isEmpty() &&
        eventGroup.card.isEmpty() &&
        eventGroup.ferry.isEmpty() &&
        eventGroup.dwp.isEmpty() &&
        eventGroup.system.isEmpty() &&
        eventGroup.oos.isEmpty()



// Middle of the span clamped to [defaultStart, defaultEnd]
fun Activity.middleXorDefault(defaultEnd: Int, defaultStart: Int): Int =
    (if (start >= defaultStart) start else defaultStart) +
        ((if (end <= defaultEnd) end else defaultEnd) - (if (start >= defaultStart) start else defaultStart)) / 2

// Middle of the span clamped to [defaultStart, defaultEnd]
fun Shift.middleXorDefault(defaultEnd: Int, defaultStart: Int): Int =
    (if (start >= defaultStart) start else defaultStart) +
        ((if (end <= defaultEnd) end else defaultEnd) - (if (start >= defaultStart) start else defaultStart)) / 2

// Middle of the span clamped to [defaultStart, defaultEnd]
fun Part.middleXorDefault(defaultEnd: Int, defaultStart: Int): Int =
    (if (start >= defaultStart) start else defaultStart) +
        ((if (end <= defaultEnd) end else defaultEnd) - (if (start >= defaultStart) start else defaultStart)) / 2

/**
 * Vertical centre of the style's band, lowered by fontHeight, e.g. minY 10, maxY 30 and fontHeight
 * 4 give 16.
 */
fun Style.middleY(fontHeight: Float = 0F): Float =
    minY + (maxY - minY) / 2 - fontHeight

/**
 * Maps codes 1 to 51 to the fixed short strings in the table; 0 or any other code gives a single
 * space.
 */
fun DwpEvent.country(): String =
    when (country) {
        1 -> "A"
        2 -> "AL"
        3 -> "AND"
        4 -> "ARM"
        5 -> "AZ"
        6 -> "B"
        7 -> "BG"
        8 -> "BIH"
        9 -> "BY"
        10 -> "CH"
        11 -> "CY"
        12 -> "CZ"
        13 -> "D"
        14 -> "DK"
        15 -> "E"
        16 -> "EST"
        17 -> "F"
        18 -> "FIN"
        19 -> "FL"
        20 -> "FR"
        21 -> "UK"
        22 -> "GE"
        23 -> "GR"
        24 -> "H"
        25 -> "HR"
        26 -> "I"
        27 -> "IRL"
        28 -> "IS"
        29 -> "KZ"
        30 -> "L"
        31 -> "LT"
        32 -> "LV"
        33 -> "M"
        34 -> "MC"
        35 -> "MD"
        36 -> "MK"
        37 -> "N"
        38 -> "NL"
        39 -> "P"
        40 -> "PL"
        41 -> "RO"
        42 -> "RSM"
        43 -> "RUS"
        44 -> "S"
        45 -> "SK"
        46 -> "SLO"
        47 -> "TM"
        48 -> "TR"
        49 -> "UA"
        50 -> "V"
        51 -> "YU"
        else -> " "
    }
