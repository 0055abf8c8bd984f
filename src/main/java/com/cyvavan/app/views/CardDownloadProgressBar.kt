/*
 * Draws a circular progress ring: a full oval as the track, then an arc whose sweep follows
 * progress out of max. Colors, stroke width and counts come from styled XML attributes, read once
 * in readAttributes during construction. onMeasure then fixes a square size and the drawing
 * bounds, which onDraw paints into. setProgress stores a new value and requests a redraw.
 */
package com.cyvavan.app.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.tachocloud.app.R
import app.util2.dpToPx
import kotlin.math.min

class CardDownloadProgressBar(ctx: Context, attrs: AttributeSet) : View(ctx, attrs) {

    private val foregroundPaint: Paint by lazy(ForegroundPaintFactory())
    private val progressPaint: Paint by lazy(ProgressPaintFactory())
    private val bounds: RectF = RectF()

    private var strokeWidth: Float = 5.dpToPx().toFloat()
    private var max: Int = 100
    private var startAngle: Float = -90f
    private var progress: Int = 0
    private var mode: Int = 0

    init {
        readAttributes(attrs)
    }

    /**
     * Reads styleable values by index: 0 is the track color, 4 the progress color, 5 the stroke
     * width, 2 mode, 1 max and 3 progress. Each falls back to the field's current value, which is
     * already set because those fields are declared above init.
     */
    private fun readAttributes(attrs: AttributeSet) {
        val typedArray: TypedArray =
            getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CardDownloadProgressBar, 0, 0)
        try {
            foregroundPaint.setColor(
                typedArray.getColor(0, ContextCompat.getColor(getContext(), R.color.pale_grey))
            )
            progressPaint.setColor(
                typedArray.getColor(4, ContextCompat.getColor(getContext(), R.color.azure))
            )
            strokeWidth = typedArray.getDimension(5, strokeWidth)
            mode = typedArray.getInt(2, mode)
            max = typedArray.getInt(1, max)
            progress = typedArray.getInt(3, progress)
        } finally {
            typedArray.recycle()
        }
        foregroundPaint.setStyle(Paint.Style.STROKE)
        progressPaint.setStyle(Paint.Style.STROKE)
        foregroundPaint.setStrokeWidth(strokeWidth)
        progressPaint.setStrokeWidth(strokeWidth)
        progressPaint.setStrokeCap(Paint.Cap.ROUND)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawOval(this.bounds, foregroundPaint)
        // Starts at -90°, the top, and sweeps clockwise over the track drawn just before it. The
        // math is integer, so progress 25 with max 100 gives 90°.
        canvas?.drawArc(
            this.bounds,
            startAngle,
            (360 * progress / max).toFloat(),
            false,
            progressPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val minConstraint: Int = min(
            View.getDefaultSize(suggestedMinimumHeight, heightMeasureSpec),
            View.getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        )
        setMeasuredDimension(minConstraint, minConstraint)
        // Inset by half the stroke so the centered stroke stays inside the view: a 100 px square
        // with a 10 px stroke gives bounds 5..95.
        this.bounds.set(
            (0f) + (strokeWidth / 2f),
            (0f) + (strokeWidth / 2f),
            minConstraint.toFloat() - (strokeWidth / 2f),
            minConstraint.toFloat() - (strokeWidth / 2f)
        )
    }

    fun setProgress(progress: Int) {
        this.progress = progress
        invalidate()
    }

    companion object
}
