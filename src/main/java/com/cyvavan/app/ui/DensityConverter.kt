package com.cyvavan.app.ui

import app.util2.dpToPx

/**
 * Converts density-independent pixels to screen pixels (system density).
 */
object DensityConverter {

    fun dpToPx(dp: Int): Int = dp.dpToPx()
}
