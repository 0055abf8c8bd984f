/*
 * Builds a solid FILL Paint for the chart's available periods, with a new Paint for each invoke.
 */
package com.cyvavan.app.views

import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.tachocloud.app.R

internal class AvailablePaintFactory(
    private val chart: CyvavanChart
) : () -> Paint {

    override fun invoke(): Paint {

        return Paint().apply {

            style = Paint.Style.FILL

            // A non-null chart.availableHint overrides the color; otherwise R.color.available is
            // resolved through the chart's context.
            color = chart.availableHint.let { availableHint ->

                if (availableHint != null) availableHint
                else ContextCompat.getColor(chart.context, R.color.available)
            }
        }
    }
}
