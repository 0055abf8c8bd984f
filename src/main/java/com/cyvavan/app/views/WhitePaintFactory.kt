/*
 * Builds a Paint colored with the platform white resource from the chart's context, leaving style
 * and stroke at their defaults.
 */
package com.cyvavan.app.views

import android.graphics.Paint
import androidx.core.content.ContextCompat

internal class WhitePaintFactory(
    private val chart: CyvavanChart
) : () -> Paint {

    override fun invoke(): Paint {

        return Paint().apply {

            color = ContextCompat.getColor(chart.context, android.R.color.white)
        }
    }
}
