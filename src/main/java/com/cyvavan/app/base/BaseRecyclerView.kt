/*
 * Extends RecyclerView with a load-more trigger that calls onComplete on the DownloadCallback set
 * through setOnLoadMoreListener. The scroll listener is installed from init. It fires only after
 * the user has touched the view, only while isLoading is false, and only when a callback is set.
 * It triggers when the first item is visible if loadsAtTop is true, or otherwise near the end of
 * the list.
 */
package com.cyvavan.app.base

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.download.DownloadCallback

/**
 * RecyclerView with a "load more" paging hook.
 */
class BaseRecyclerView constructor(
    context: Context,
    attrs: AttributeSet?
) : RecyclerView(context, attrs) {
    /**
     * While this is true, scroll events never trigger the callback.
     */
    private var isLoading = false

    /**
     * When true, more items are requested once the first item is reached instead of the last one.
     */
    private var loadsAtTop = false
    /**
     * Becomes true on the first scroll callback.
     */
    var mIsScrolling = false
    private var isUserTouched = false
    private var onLoadMoreListener: DownloadCallback? = null
    fun installScrollListener() {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                mIsScrolling = true
                if (isLoading || onLoadMoreListener == null) {
                    return
                }

                // Scrolls that happen before any touch, such as those caused by layout, do not
                // request more items.
                if (isUserTouched) {
                    if (loadsAtTop) {
                        if (getChildAdapterPosition(recyclerView.getChildAt(0)) == 0) {
                            onLoadMoreListener!!.onComplete()
                        }
                    } else {
                        // Request more items three positions before the end of the list
                        val preFetchPoint =
                            getChildAdapterPosition(recyclerView.getChildAt(recyclerView.childCount - 1)) + 3
                        if (adapter != null && preFetchPoint >= (adapter?.itemCount ?: 0)) {
                            onLoadMoreListener!!.onComplete()
                        }
                    }
                }
            }
        })
    }


    init {
        installScrollListener()
    }


    override fun onTouchEvent(e: MotionEvent): Boolean {
        // Every touch event marks the view as user-driven before normal handling.
        isUserTouched = true
        return super.onTouchEvent(e)
    }

    fun setOnLoadMoreListener(onLoadMoreListener: DownloadCallback?) {
        this.onLoadMoreListener = onLoadMoreListener
    }
}
