/*
 * Extensions on Activity: a clamped midpoint, a type id to ActivityState mapping, the span length,
 * and an H:MM string.
 */
@file:JvmName("ActivityKt")

package com.cyvavan.app.models.activitygraph.activity

/**
 * Clamps end down to defaultEnd and start up to defaultStart, then takes the midpoint; for
 * example, start 100, end 500 and bounds 0 to 400 give 250.
 */
fun Activity.middleXorDefault(defaultEnd: Int, defaultStart: Int): Int {
    val end = if (this.end > defaultEnd) defaultEnd else this.end
    val start = if (this.start < defaultStart) defaultStart else this.start
    return start + (end - start) / 2
}

fun Activity.readableState(): ActivityState = when (this.typeId) {
    0 -> ActivityState.REST
    1 -> ActivityState.AVAILABLE
    2 -> ActivityState.WORK
    3 -> ActivityState.DRIVE
    4 -> ActivityState.UNKNOWN
    else -> ActivityState.UNKNOWN
}

fun Activity.time() = this.end - this.start
/**
 * Treats time() as seconds: 3725 gives 1 hour and 2 minutes, shown as "1:02".
 */
fun Activity.readableTime(): String {
    val hours = this.time() / 60 / 60
    val mins = this.time() / 60 % 60
    return "$hours:${if (mins < 10) "0$mins" else "$mins"}"
}
