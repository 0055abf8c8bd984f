/*
 * Builds a solid FILL Paint for weekly rest periods, with a new Paint on each invoke.
 */
package com.cyvavan.app.views

import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.tachocloud.app.R

internal class WeeklyRestPaintFactory(
    private val chart: CyvavanChart
) : () -> Paint {

    override fun invoke(): Paint {

        return Paint().apply {

            style = Paint.Style.FILL

            // The color is chart.weeklyRestHint when non-null, else R.color.weekly_rest resolved
            // through the chart's context.
            color = chart.weeklyRestHint.let { weeklyRestHint ->

                if (weeklyRestHint != null) weeklyRestHint
                else ContextCompat.getColor(chart.context, R.color.weekly_rest)
            }
        }
    }
}
