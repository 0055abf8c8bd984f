// Stand-in for round-corner-progress-bar (com.akexorcist:round-corner-progress-bar), which Maven
// Central does not serve; written for this project. A plain View that draws a rounded track and,
// over it, a rounded bar filled to progress / max in progressColor.
package com.akexorcist.roundcornerprogressbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class RoundCornerProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var max: Float = 100f
        set(value) { field = value; invalidate() }

    var progress: Float = 0f
        set(value) { field = value; invalidate() }

    var progressColor: Int = Color.rgb(66, 133, 200)
        set(value) { field = value; invalidate() }

    /** A second bar drawn under the progress, e.g. a target or an excess. */
    var secondaryProgress: Float = 0f
        set(value) { field = value; invalidate() }

    var secondaryProgressColor: Int = Color.rgb(200, 210, 220)
        set(value) { field = value; invalidate() }

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(230, 233, 237) }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val radius = height / 2f
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(bounds, radius, radius, trackPaint)
        val secondary = if (max > 0f) (secondaryProgress / max).coerceIn(0f, 1f) else 0f
        if (secondary > 0f) {
            bounds.set(0f, 0f, width * secondary, height.toFloat())
            barPaint.color = secondaryProgressColor
            canvas.drawRoundRect(bounds, radius, radius, barPaint)
        }
        val fraction = if (max > 0f) (progress / max).coerceIn(0f, 1f) else 0f
        if (fraction <= 0f) return
        bounds.set(0f, 0f, width * fraction, height.toFloat())
        barPaint.color = progressColor
        canvas.drawRoundRect(bounds, radius, radius, barPaint)
    }
}
