/*
 * Builds a solid FILL Paint for daily shift periods, with a new Paint on each invoke.
 */
package com.cyvavan.app.views

import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.tachocloud.app.R

internal class DailyShiftPaintFactory(
    private val chart: CyvavanChart
) : () -> Paint {

    override fun invoke(): Paint {

        return Paint().apply {

            style = Paint.Style.FILL

            // The color is chart.contentHeightHint when non-null, else R.color.daily_shift
            // resolved through the chart's context.
            color = chart.contentHeightHint .let { contentHeightHint ->

                if (contentHeightHint != null) contentHeightHint
                else ContextCompat.getColor(chart.context, R.color.daily_shift)
            }
        }
    }
}
