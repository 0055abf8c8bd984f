/*
 * Builds a solid FILL Paint for rest periods, with a new Paint created on every invoke.
 */
package com.cyvavan.app.views

import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.tachocloud.app.R

internal class RestPaintFactory(
    private val chart: CyvavanChart
) : () -> Paint {

    override fun invoke(): Paint {

        return Paint().apply {

            style = Paint.Style.FILL

            // A non-null chart.restHint wins; otherwise the color is R.color.rest resolved through
            // the chart's context.
            color = chart.restHint.let { restHint ->

                if (restHint != null) {

                    restHint
                } else {

                    ContextCompat.getColor(chart.context, R.color.rest)
                }
            }
        }
    }
}
