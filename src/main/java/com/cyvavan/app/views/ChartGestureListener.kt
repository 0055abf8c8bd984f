/*
 * Turns touch gestures into viewport changes on the chart: a press saves the viewport and stops
 * the scroller, a fling starts the scroller from that saved viewport, a drag shifts the viewport
 * sideways, and a double tap inside the content sets a zoom level and records the tapped point.
 * Every handler returns true, so each gesture counts as consumed.
 */
package com.cyvavan.app.views

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.view.o0_2
import zoom.ZoomController
import common.Pair

class ChartGestureListener(private val chart: CyvavanChart) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(motionEvent: MotionEvent): Boolean {
        chart.scrollStartViewPort.set(chart.viewPort)
        chart.scroller?.forceFinished(true)
        o0_2.i0(chart)
        return true
    }

    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        chart.computeContentScale(chart.contentSize)
        chart.scrollStartViewPort.set(chart.viewPort)
        // Start offsets are in content pixels. For example, content width 2000 with viewport left
        // 0.25 gives startX 500. Y is counted from the viewport bottom, so bottom 0.8 with content
        // height 1000 gives startY 200.
        val startX = (chart.contentSize.x * (chart.scrollStartViewPort.left - 0f) / (1f)).toInt()
        val startY = (chart.contentSize.y * (1f - chart.scrollStartViewPort.bottom) / (1f)).toInt()
        chart.scroller?.forceFinished(true)
        chart.scroller?.fling(
            startX,
            startY,
            (-velocityX).toInt(),
            velocityY.toInt(),
            0,
            (chart.contentSize.x - chart.contentRect.width()).toInt(),
            0,
            (chart.contentSize.y - chart.contentRect.height()).toInt(),
            (chart.contentRect.width() / 2).toInt(),
            (chart.contentRect.height() / 2).toInt()
        )
        o0_2.i0(chart)
        return true
    }

    override fun onScroll(
        e1: MotionEvent,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // Converts the pixel drag into viewport units: a 100 px drag across a 400 px content rect
        // with viewport width 0.5 gives 0.125. Only distanceX is applied.
        val translationX = distanceX * chart.viewPort.width() / chart.contentRect.width()
        chart.computeContentScale(chart.contentSize)
        chart.translateViewPort(chart.viewPort, chart.viewPort.left + translationX)
        return true
    }

    override fun onDoubleTap(motionEvent: MotionEvent): Boolean {
        // This is set before the hit test, so it stays true even when the tap lands outside the
        // content rect.
        chart.zoomController?.isAnimating = true
        if (chart.isPointInContent(Pair(motionEvent.x, motionEvent.y), chart.contentRect)) {
            // For the mapping below, viewport left 0 and width 1 with content rect left 100 and
            // width 400 turn a tap at x 300 into 0.5.
            chart.zoomController?.setZoomLevel(0.25f)
            // Map the tapped screen position into viewport coordinates (y axis inverted)
            chart.touchPoint.set(
                chart.viewPort.left + chart.viewPort.width() * (motionEvent.x - chart.contentRect.left) / chart.contentRect.width(),
                chart.viewPort.top + chart.viewPort.height() * (motionEvent.y - chart.contentRect.bottom) / -chart.contentRect.height()
            )
        }
        o0_2.i0(chart)
        return true
    }
}
