/*
 * Turns pinch gestures into horizontal zoom of chart.viewPort. Each scale step resizes the
 * viewport width by the ratio of the previous to the current horizontal finger span, keeps the
 * data point under the focus in place, and then lets the chart clamp the result. Top and bottom
 * are carried over unchanged.
 */
package com.cyvavan.app.views

import android.graphics.PointF
import android.view.ScaleGestureDetector

class ZoomGestureListener internal constructor(
    private val chart: CyvavanChart
) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    private var lastSpan: Float = 0f

    private val anchor: PointF = PointF()

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {

        // Sets the baseline span for the first ratio in onScale; returning true lets the gesture
        // go on.
        lastSpan = detector.getCurrentSpanX()

        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {

        val currentSpan: Float = detector.getCurrentSpanX()

        // The candidate width is computed before the viewport changes. For example, a span going
        // from 200 to 250 with width 10 gives 8, which zooms in. A rejected candidate returns
        // early without updating lastSpan.
        with((lastSpan / currentSpan) * chart.viewPort.width()) {

            if (chart.isOutOfZoomRange(candidate = this)) return true

            val pair: Pair<Float, Float> = Pair(
                first = detector.getFocusX(), second = detector.getFocusY()
            )

            if (chart.isFocusInContent(pair = pair, contentRect = chart.contentRect)) {

                // Maps the focus into viewport coordinates. When the focus lies outside
                // contentRect, the anchor from an earlier step is reused.
                anchor.set(
                    chart.viewPort.left
                        + (chart.viewPort.width()
                        * (detector.getFocusX() - chart.contentRect.left)
                        / (chart.contentRect.width())),
                    chart.viewPort.top
                        + (chart.viewPort.height()
                        * (chart.y - chart.contentRect.bottom)
                        / -(chart.contentRect.height()))
                )
            }

            // Places left so the anchor stays under the focus. With anchor.x 5, focus 50 across a
            // content width of 100 and a candidate of 8, left becomes 1 and right becomes 9.
            chart.viewPort.set(
                anchor.x
                    - detector.getFocusX().minus(chart.contentRect.left)
                    * this
                    / chart.contentRect.width(),
                chart.viewPort.top,
                0f,
                chart.viewPort.bottom
            )

            chart.viewPort.right = chart.viewPort.left + this
            chart.viewPort.bottom = chart.viewPort.top + chart.viewPort.height()

            chart.clampViewPort(viewPort = chart.viewPort)
        }

        lastSpan = currentSpan

        return true
    }
}
