/*
 * Extension helpers on Part: a clipped midpoint, the span length, and an hours:minutes rendering
 * of that span.
 */
@file:JvmName("PartKt")

package com.cyvavan.app.models.activitygraph

import kotlin.math.max
import kotlin.math.min

/**
 * Raises start to defaultStart and lowers end to defaultEnd, then returns the integer midpoint;
 * for example, 10..50 clipped to 20..40 gives 20 + 20/2 = 30.
 */
fun Part.middleXorDefault(defaultEnd: Int, defaultStart: Int): Int {
    return max(start, defaultStart) + ((min(end, defaultEnd) - max(start, defaultStart)) / 2)
}

fun Part.time(): Int {
    return (end - start)
}

fun Part.readableTime(): String {
    // Treats the span as seconds and drops leftover seconds: 3900 gives 1 hour and 65 % 60 = 5
    // minutes, padded to "1:05".
    return time().let { (it / 60 / 60).toString() + ":" + (if (it / 60 % 60 < 10) "0" else "") + (it / 60 % 60).toString() }
}
