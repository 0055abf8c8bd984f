/*
 * Builds the Paint for weekly-rest-must-start marks: a 2 dp stroke with round caps, filled and
 * stroked, so drawn lines end rounded.
 */
package com.cyvavan.app.views

import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.tachocloud.app.R
import com.cyvavan.app.ui.DensityConverter.dpToPx

internal class WeeklyRestMustStartPaintFactory(
    private val chart: CyvavanChart
) : () -> Paint {

    override fun invoke(): Paint {
        return Paint().apply {
            strokeWidth = dpToPx(2).toFloat()
            style = Paint.Style.FILL_AND_STROKE
            strokeCap = Paint.Cap.ROUND
            // Uses chart.weeklyRestMustStartHint when set, else R.color.weekly_rest_must_start
            // from the chart's context.
            color = chart.weeklyRestMustStartHint.let { weeklyRestMustStartHint ->
                weeklyRestMustStartHint ?: ContextCompat.getColor(chart.context, R.color.weekly_rest_must_start)
            }
        }
    }
}
