/*
 * A LinearLayoutManager that, when S0 reports a range starting after position 0, waits 120 ms on a
 * Handler. It then adds the bottom edge of the item before the range to the height of each view J
 * gives for the range. If J yields null or the sum exceeds X(), it calls s1 on the RecyclerView
 * with the item before the range. Smooth scrolls run through ExpandableScroller.
 */
package com.cyvavan.app.views.custom

import android.content.Context
import android.graphics.PointF
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class ExpandableLayoutManager : LinearLayoutManager {

    /**
     * Created in both constructors, so the !! in S0 holds. The no-argument Handler binds to the
     * Looper of the thread that constructs this manager.
     */
    private var handler: Handler? = null

    constructor(context: Context) : super(context) {
        initHandler()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes
    ) {
        initHandler()
    }

    private fun initHandler() {
        handler = Handler()
    }

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val linearSmoothScroller = ExpandableScroller(recyclerView.context)
        linearSmoothScroller.p(position)
        startSmoothScroll(linearSmoothScroller)
    }

    override fun S0(recyclerView: RecyclerView, positionStart: Int, itemCount: Int) {
        super.S0(recyclerView, positionStart, itemCount)

        // Position 0 has no item before it to measure from or to scroll back to.
        if (positionStart == 0) return

        // The check runs 120 ms later on the handler's thread, not inside this callback.
        handler!!.postDelayed(Runnable {
            //Item right before the first position of the range
            val child = findViewByPosition(positionStart - 1) ?: return@Runnable

            // Bottom edge of the item before the range. For example, top 300 and height 200 give
            // 500, and each range item's height is then added to it.
            var height = child.top + child.height

            G2(true)

            for (i in positionStart..positionStart + itemCount - 1) {
                val lastChild = J(i)
                if (lastChild == null) {
                    recyclerView.s1(positionStart - 1)
                    return@Runnable
                }

                height += lastChild.height
            }

            //If the items no longer fit, scroll back to the item before the range
            if (height > X()) {
                recyclerView.s1(positionStart - 1)
            }

        }, 120)//Delay

    }

    private inner class ExpandableScroller(context: Context) : LinearSmoothScroller(context) {
        override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
            return this@ExpandableLayoutManager.computeScrollVectorForPosition(targetPosition)
        }

        override fun x(dx: Int): Int {
            val scrollingTime = super.x(dx)
            // Clamps the value from super.x to at least 120, so 80 becomes 120 while 300 stays
            // 300.
            return if (scrollingTime < 120) 120 else scrollingTime
        }

        override fun u(view: View, snapPreference: Int): Int {
            // Adds a fixed offset of 24 to whatever super.u returns.
            return super.u(view, snapPreference) + 24
        }

        override fun B(): Int {
            return -1
        }
    }

}
