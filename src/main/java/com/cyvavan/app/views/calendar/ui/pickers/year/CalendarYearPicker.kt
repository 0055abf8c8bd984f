/*
 * A vertical RecyclerView for picking a year: it sets its background and item spacing on creation,
 * takes CalendarItem lists through the CalendarAdapter it has been given, and can smooth-scroll to
 * a position once layout happens. setData needs that adapter to be set first.
 */
package com.cyvavan.app.views.calendar.ui.pickers.year

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import app.calendar.CalendarAdapter
import app.calendar.CalendarItem
import com.tachocloud.app.R
import decorations.SpacingDecoration
import app.util2.dpToPx

class CalendarYearPicker(context: Context, attributeSet: AttributeSet) : RecyclerView(
    context, attributeSet
) {

    init {
        setup()
    }

    private fun setup() {
        // With no item animator, list updates from submitList appear without change animations.
        setItemAnimator(null)
        setBackgroundColor(
            ContextCompat.getColor(context, R.color.calendar_picker_bg)
        )
        
        addItemDecoration(
            SpacingDecoration(
                3,
                79,
                isHorizontal = false,
                includeEdge = false
            ))
    }
    
    /**
     * Fails with an exception unless a CalendarAdapter has been set as the adapter.
     */
    fun setData(newData: List<CalendarItem>) {
        (adapter as CalendarAdapter).submitList(newData)
    }

    fun scrollToPositionOnLayout(position: Int) {

        viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {

                private fun removeListener(
                    rv: View,
                    gl: ViewTreeObserver.OnGlobalLayoutListener
                ) {
                    rv.viewTreeObserver.removeOnGlobalLayoutListener(gl)
                }

                // This runs on every layout pass until the listener is removed, so the scroll can
                // start again on each pass within the first second; SNAP_TO_START puts the target
                // row at the top.
                override fun onGlobalLayout() {

                    layoutManager?.let {

                        val smoothScroller = object : LinearSmoothScroller(context) {
                            override fun getVerticalSnapPreference(): Int = SNAP_TO_START
                        }
                        smoothScroller.targetPosition = position
                        it.startSmoothScroll(smoothScroller)
                    }

                    Handler(Looper.getMainLooper()).postDelayed(
                        { removeListener(this@CalendarYearPicker, this) },
                        1000L
                    )
                }
            })

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is capped at 208 dp whatever the parent allows, while the width spec passes
        // through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(208.dpToPx(), MeasureSpec.AT_MOST))
    }
    
}
