/*
 * Turns a date string into a signed day count. Vehicles parse as short dates and every other type
 * as long dates. The whole days since that date go through DayCounter.count, and then vehicles
 * lose 90, drivers lose 28 and other types lose nothing.
 */
package app.android.util

import app.util2.DateUtils2
import app.util2.DayCounter
import java.util.Date
import java.util.concurrent.TimeUnit

fun String.daysRemaining(type: String): Int {
    val startDate = when (type) {
        "vehicles" -> {
            DateUtils2.instance.parseShortDate(
                this
            )
        }
        "drivers" -> {
            DateUtils2.instance.parseLongDate(
                this
            )
        }
        else -> DateUtils2.instance.parseLongDate(
            this
        )
    }

    var daysRemaining = DayCounter.count(startDate.daysSince())

    when (type) {
        "vehicles" -> {
            daysRemaining -= 90
        }
        "drivers" -> {
            daysRemaining -= 28
        }
    }

    return daysRemaining
}

/**
 * Truncates toward zero, so 47 hours ago gives 1 and a future date gives a negative count.
 */
private fun Date.daysSince(): Int {
    return TimeUnit.SECONDS.toDays(
        TimeUnit.MILLISECONDS.toSeconds(Date().time) -
                TimeUnit.MILLISECONDS.toSeconds(this.time)
    ).toInt()
}
