/*
 * Returns a new Paint with no settings changed, on every invoke.
 */
package com.cyvavan.app.views

import android.graphics.Paint

internal class BlankPaintFactory : () -> Paint {

    override fun invoke(): Paint = Paint()
}
