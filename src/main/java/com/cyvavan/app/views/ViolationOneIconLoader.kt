/*
 * Returns a bitmap converted from the first violation drawable through the chart's context, and
 * each invoke makes a new conversion call.
 */
package com.cyvavan.app.views

import android.graphics.Bitmap
import app.util2.drawableToBitmap
import com.tachocloud.app.R
import functional.ValueProvider
import kotlin.jvm.internal.Lambda

internal class ViolationOneIconLoader(private val chart: CyvavanChart) : Lambda<Bitmap>(0), ValueProvider<Bitmap> {
    override fun invoke(): Bitmap {
        return drawableToBitmap(chart.context, R.drawable.ic_violation_1)
    }
}
