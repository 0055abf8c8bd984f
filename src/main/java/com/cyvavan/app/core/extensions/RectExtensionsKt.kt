package com.cyvavan.app.core.extensions

import android.graphics.Rect

/**
 * Extension for setting values to Rect. Can also be given defaults of 0.
 */
fun Rect.setAll(
    value: Int
) = set(value, value, value, value)

/**
 * Edges left out become 0, e.g. setOnly(top = 8) gives (0, 8, 0, 0).
 */
fun Rect.setOnly(
    left: Int = 0,
    top: Int = 0,
    right: Int = 0,
    bottom: Int = 0
) = set(left, top, right, bottom)

/**
 * horizontal fills left and right, vertical fills top and bottom.
 */
fun Rect.setSymmetric(
    horizontal: Int = 0,
    vertical: Int = 0
) = set(horizontal, vertical, horizontal, vertical)
