/*
 * Builds a black Paint with a 2 dp stroke width converted to pixels by dpToPx; style is left at
 * Paint's default FILL.
 */
package com.cyvavan.app.views

import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.cyvavan.app.ui.DensityConverter.dpToPx

internal class BlackStrokePaintFactory(
    private val chart: CyvavanChart
) : () -> Paint {

    override fun invoke(): Paint {

        return Paint().apply {

            strokeWidth = dpToPx(2).toFloat()

            color = ContextCompat.getColor(chart.context, android.R.color.black)
        }
    }
}
