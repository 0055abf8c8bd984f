/*
 * Builds a solid FILL Paint for compensation periods, with a new Paint on each invoke.
 */
package com.cyvavan.app.views

import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.tachocloud.app.R

internal class CompensationPaintFactory(
    private val chart: CyvavanChart
) : () -> Paint {

    override fun invoke(): Paint {

        return Paint().apply {

            style = Paint.Style.FILL

            // The color is chart.cardInsertHint when non-null, else R.color.compensation from the
            // chart's context.
            color = chart.cardInsertHint.let { cardInsertHint ->

                cardInsertHint ?: ContextCompat.getColor(chart.context, R.color.compensation)
            }
        }
    }
}
