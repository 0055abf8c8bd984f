/*
 * Builds a new anti-aliased, fake-bold text Paint in the gunmetal colour at 14 dp, converted to
 * pixels.
 */
package com.cyvavan.app.views

import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.cyvavan.app.ui.DensityConverter
import com.tachocloud.app.R
import functional.ValueProvider
import kotlin.jvm.internal.Lambda

internal class GunmetalLabelPaintFactory(private val chart: CyvavanChart) : Lambda<Paint>(0), ValueProvider<Paint> {
    override fun invoke(): Paint {
        return Paint().apply {
            color = ContextCompat.getColor(chart.context, R.color.gunmetal)
            isAntiAlias = true
            isFakeBoldText = true
            textSize = DensityConverter.dpToPx(14).toFloat()
            // With CENTER alignment, the x passed to drawText marks the label's middle instead of
            // its left edge.
            textAlign = Paint.Align.CENTER
        }
    }
}
