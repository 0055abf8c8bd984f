/*
 * Builds the Paint for daily-rest-must-end marks: a 2 dp stroke with round caps, filled and
 * stroked, so drawn lines get rounded ends.
 */
package com.cyvavan.app.views

import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.tachocloud.app.R
import com.cyvavan.app.ui.DensityConverter.dpToPx

internal class DailyRestMustEndPaintFactory(
    private val chart: CyvavanChart
) : () -> Paint {

    override fun invoke(): Paint {

        return Paint().apply {

            strokeWidth = dpToPx(2).toFloat()

            style = Paint.Style.FILL_AND_STROKE

            strokeCap = Paint.Cap.ROUND

            // Uses chart.dailyRestMustEndHint when set, else R.color.daily_rest_must_end from the
            // chart's context.
            color = chart.dailyRestMustEndHint.let { dailyRestMustEndHint ->

                if (dailyRestMustEndHint != null) dailyRestMustEndHint
                else ContextCompat.getColor(chart.context, R.color.daily_rest_must_end)
            }
        }
    }
}
