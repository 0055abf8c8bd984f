/*
 * Supplies the wall-clock time in epoch milliseconds and holds a lazily built root-locale
 * time-of-day formatter.
 */
package app.time

import java.text.SimpleDateFormat
import java.util.Locale

private val timeFormatter: Lazy<SimpleDateFormat> = lazy {
    SimpleDateFormat("HH:mm:ss.SSS", Locale.ROOT)
}

public fun currentMillis(): Long = System.currentTimeMillis()
