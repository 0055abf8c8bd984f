/*
 * Returns a new anti-aliased Paint, which CardDownloadProgressBar takes lazily for its track oval.
 */
package com.cyvavan.app.views

import android.graphics.Paint

internal class ForegroundPaintFactory : () -> Paint {

    override fun invoke(): Paint = Paint(Paint.ANTI_ALIAS_FLAG)
}
