package com.cyvavan.app.views

import android.graphics.RectF

/**
 * A [RectF] representing the normalized rectangle `[0, 0]..[1, 1]`.
 */
internal class UnitRectFactory : () -> RectF {

    /**
     * Returns a new instance each call, so callers can mutate it without affecting others.
     */
    override fun invoke(): RectF {

        return RectF(
            /* left = */ 0f,
            /* top = */ 0f,
            /* right = */ 1f,
            /* bottom = */ 1f
        )
    }
}
