package com.cyvavan.app.core.extensions

import android.graphics.Canvas
import android.graphics.Paint

/**
 * Extension for drawing a Rect. Check for null Canvas.
 */
fun Canvas?.drawRect(
    left: Int = 0,
    top: Int = 0,
    right: Int = 0,
    bottom: Int = 0,
    paint: Paint
) {
    // A null canvas makes this a no-op. Int edges are widened to Float for the platform call.
    this?.drawRect(
        left.toFloat(),
        top.toFloat(),
        right.toFloat(),
        bottom.toFloat(),
        paint
    )
}
