/*
 * Builds a new Paint for ferry drawing, with a 2 dp stroke width converted to pixels and the ferry
 * colour resource looked up through the chart's context.
 */
package com.cyvavan.app.views

import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.cyvavan.app.ui.DensityConverter
import com.tachocloud.app.R
import functional.ValueProvider
import kotlin.jvm.internal.Lambda

internal class FerryPaintFactory(private val chart: CyvavanChart) : Lambda<Paint>(0), ValueProvider<Paint> {
    override fun invoke(): Paint {
        return Paint().apply {
            strokeWidth = DensityConverter.dpToPx(2).toFloat()
            color = ContextCompat.getColor(chart.context, R.color.ferry)
        }
    }
}
