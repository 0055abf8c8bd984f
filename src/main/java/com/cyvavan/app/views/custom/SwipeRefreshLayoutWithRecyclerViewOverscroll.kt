package com.cyvavan.app.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Once the child can no longer scroll down, nested scrolls are refused, so the child keeps its own
 * bottom overscroll.
 */
class SwipeRefreshLayoutWithRecyclerViewOverscroll(context: Context, attrs: AttributeSet) : SwipeRefreshLayout(context, attrs) {

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
        // Only allow nested scrolling while the child can still scroll down
        return child.canScrollVertically(1) && super.onStartNestedScroll(child, target, nestedScrollAxes)
    }

}
