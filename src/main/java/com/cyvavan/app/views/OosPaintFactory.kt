/*
 * Builds a new fill Paint coloured by the chart's oosHint, and uses the oos colour resource only
 * when oosHint is null.
 */
package com.cyvavan.app.views

import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.tachocloud.app.R
import functional.ValueProvider
import kotlin.jvm.internal.Lambda

internal class OosPaintFactory(private val chart: CyvavanChart) : Lambda<Paint>(0), ValueProvider<Paint> {
    override fun invoke(): Paint {
        return Paint().apply {
            style = Paint.Style.FILL
            color = chart.oosHint ?: ContextCompat.getColor(chart.context, R.color.oos)
        }
    }
}
