/*
 * Extension helpers on Shift that compute a clamped midpoint and format the shift length and
 * driving time as hours:minutes text from values in seconds.
 */
@file:JvmName("ShiftKt")

package com.cyvavan.app.models.activitygraph

// Midpoint of the shift, clamped to the given bounds.
fun Shift.middleXorDefault(defaultEnd: Int, defaultStart: Int): Int {
    // For example, start 100, end 500 and bounds 200 to 400 give 200 and 400, so the result is
    // 300.
    val otherStart = if(start > defaultStart) start else defaultStart
    val otherEnd = if(end > defaultEnd) defaultEnd else end
    val length = (otherEnd - otherStart)
    return otherStart + (length / 2)
}

fun Shift.time(): Int {
    return end - start
}

fun Shift.readableTime(): String {
    val h = time() / 60 / 60
    var m = (time() / 60) % 60

    // Minutes are padded to two digits, so 3900 seconds gives "1:05".
    val mString = if(m < 10) "0$m" else "$m"

    return "$h:$mString"
}

fun Shift.readableShiftAndWorkTime(): String {
    // A null drivingTime is shown as 0:00.
    val h = (drivingTime ?: 0) / 60 / 60
    val m = ((drivingTime ?: 0) / 60) % 60
    val mString = if(m < 10) "0$m" else "$m"

    return readableTime() + " (${h}:$mString)"
}
