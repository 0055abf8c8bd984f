/*
 * Builds the grid line Paint: a 1 dp stroke width converted by dpToPx and the color
 * R.color.gunmetal from the chart's context.
 */
package com.cyvavan.app.views

import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.tachocloud.app.R
import com.cyvavan.app.ui.DensityConverter.dpToPx

internal class GridPaintFactory(
    private val chart: CyvavanChart
) : () -> Paint {

    override fun invoke(): Paint {

        return Paint().apply {

            strokeWidth = dpToPx(1).toFloat()

            color = ContextCompat.getColor(chart.context, R.color.gunmetal)
        }
    }
}
