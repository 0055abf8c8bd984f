/*
 * Builds a new white, anti-aliased, fake-bold, centred text Paint at 14 dp. It matches the
 * gunmetal label paint except for its colour.
 */
package com.cyvavan.app.views

import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.cyvavan.app.ui.DensityConverter
import functional.ValueProvider
import kotlin.jvm.internal.Lambda

internal class TimeLabelPaintFactory(private val chart: CyvavanChart) : Lambda<Paint>(0), ValueProvider<Paint> {
    override fun invoke(): Paint {
        return Paint().apply {
            color = ContextCompat.getColor(chart.context, android.R.color.white)
            isAntiAlias = true
            isFakeBoldText = true
            textSize = DensityConverter.dpToPx(14).toFloat()
            textAlign = Paint.Align.CENTER
        }
    }
}
