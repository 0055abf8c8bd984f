/*
 * Returns a new empty Rect, with all edges zero, on each invoke.
 */
package com.cyvavan.app.views

import android.graphics.Rect

internal class RectFactory : () -> Rect {

    override fun invoke(): Rect = Rect()
}
