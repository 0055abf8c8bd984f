/*
 * Builds a solid FILL Paint for unknown periods, with a new Paint on each invoke.
 */
package com.cyvavan.app.views

import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.tachocloud.app.R

internal class UnknownPaintFactory(
    private val chart: CyvavanChart
) : () -> Paint {

    override fun invoke(): Paint {

        return Paint().apply {

            style = Paint.Style.FILL

            // The color is chart.regionHint when non-null, else R.color.unknown resolved through
            // the chart's context.
            color = chart.regionHint.let { regionHint ->

                if (regionHint != null) regionHint
                else ContextCompat.getColor(chart.context, R.color.unknown)
            }
        }
    }
}
