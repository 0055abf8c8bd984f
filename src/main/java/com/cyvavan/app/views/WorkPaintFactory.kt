/*
 * Builds a solid FILL Paint for work periods, with a new Paint on each invoke.
 */
package com.cyvavan.app.views

import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.tachocloud.app.R

internal class WorkPaintFactory(
    private val chart: CyvavanChart
) : () -> Paint {

    override fun invoke(): Paint {

        return Paint().apply {

            style = Paint.Style.FILL

            // The color is chart.workHint when non-null, else R.color.work from the chart's
            // context.
            color = chart.workHint .let { workHint ->

                if (workHint != null) workHint
                else ContextCompat.getColor(chart.context, R.color.work)
            }
        }
    }
}
