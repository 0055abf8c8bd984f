/*
 * Builds a solid FILL Paint for daily rest periods, with a new Paint on each invoke.
 */
package com.cyvavan.app.views

import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.tachocloud.app.R

internal class DailyRestPaintFactory(
    private val chart: CyvavanChart
) : () -> Paint {

    override fun invoke(): Paint {

        return Paint().apply {

            style = Paint.Style.FILL

            // The color is chart.contentWidthHint when non-null, else R.color.daily_rest resolved
            // through the chart's context.
            color = chart.contentWidthHint .let { contentWidthHint ->

                if (contentWidthHint != null) contentWidthHint
                else ContextCompat.getColor(chart.context, R.color.daily_rest)
            }
        }
    }
}
