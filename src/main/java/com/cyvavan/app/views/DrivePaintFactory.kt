/*
 * Builds a solid FILL Paint for drive periods, with a new Paint on each invoke.
 */
package com.cyvavan.app.views

import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.tachocloud.app.R

internal class DrivePaintFactory(
    private val chart: CyvavanChart
) : () -> Paint {

    override fun invoke(): Paint {

        return Paint().apply {

            style = Paint.Style.FILL

            // The color is chart.violationHint when non-null, else R.color.drive resolved through
            // the chart's context.
            color = chart.violationHint.let { violationHint ->

                if (violationHint != null) violationHint
                else ContextCompat.getColor(chart.context, R.color.drive)
            }
        }
    }
}
