/*
 * Supplies the chart's available icon as a Bitmap by calling drawableToBitmap with the chart's
 * context and R.drawable.ic_available.
 */
package com.cyvavan.app.views

import android.graphics.Bitmap
import com.tachocloud.app.R
import app.util2.drawableToBitmap

internal class AvailableBitmapFactory(
    private val chart: CyvavanChart
) : () -> Bitmap {

    override fun invoke(): Bitmap {

        return drawableToBitmap(
            context = chart.context, drawableResId = R.drawable.ic_available
        )
    }
}
