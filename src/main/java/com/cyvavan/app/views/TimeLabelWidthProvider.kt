/*
 * Returns the pixel width of the text "00:00" as measured with the chart's labelLightPaint.
 */
package com.cyvavan.app.views

import functional.ValueProvider
import kotlin.jvm.internal.Lambda

internal class TimeLabelWidthProvider(private val chart: CyvavanChart) : Lambda<Float>(0), ValueProvider<Float> {
    override fun invoke(): Float {
        return chart.labelLightPaint.measureText("00:00")
    }
}
