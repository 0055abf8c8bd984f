/*
 * Gives each RecyclerView row a top and bottom gap chosen by its adapter view type, and draws a
 * rectangle behind each child with a transparent fill. getItemOffsets and onDraw both read the
 * view type from the child's ViewHolder and look up the same pair in the companion table, so
 * spacing and drawing agree. Any view type outside 0 to 5 throws.
 */
package com.cyvavan.app.features.subscriptions.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.cyvavan.app.core.extensions.drawRect
import com.cyvavan.app.ui.DensityConverter

class SubscriptionListItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * Configured once in init and reused for every rectangle drawn in onDraw.
     */
    private val paint = Paint()

    init {
        paint.style = Paint.Style.FILL
        // With a transparent color, the rectangles drawn in onDraw leave no visible mark.
        paint.color = Color.TRANSPARENT
    }

    companion object {
        /**
         * Each value is converted once, when the companion is first used, so all pairs hold
         * pixels.
         */
        private val noticeOffset = Pair(DensityConverter.dpToPx(
                0), DensityConverter.dpToPx(0))
        private val titleOffset = Pair(DensityConverter.dpToPx(
                56), DensityConverter.dpToPx(0))
        private val subtitleOffset = Pair(DensityConverter.dpToPx(
                24), DensityConverter.dpToPx(46))
        private val subscriptionOffset = Pair(DensityConverter.dpToPx(
                8), DensityConverter.dpToPx(0))
        private val buttonOffset = Pair(DensityConverter.dpToPx(
                16), DensityConverter.dpToPx(16))
        private val currentSubscriptionOffset = Pair(DensityConverter.dpToPx(
                0), DensityConverter.dpToPx(16))
    }

    private fun getViewTypeAtPosition(view: View?, parent: RecyclerView?): Int? {
        // A removed item reports NO_POSITION (-1), so the view type is read from its holder.
        return parent?.getChildViewHolder(view ?: return null)?.itemViewType
    }

    // Offsets are (top, bottom) pairs keyed by the adapter's view type
    private fun offsetForPosition(viewType: Int): Pair<Int, Int> = when (viewType) {
        0 -> noticeOffset
        1 -> titleOffset
        2 -> subtitleOffset
        3 -> subscriptionOffset
        4 -> buttonOffset
        5 -> currentSubscriptionOffset
        else -> {
            // A view type added to the adapter needs a matching branch here, or layout and drawing
            // throw.
            throw IllegalArgumentException("Offset for viewType = $viewType, not implemented")
        }
    }

    /**
     * Left and right insets stay zero, so only vertical spacing changes.
     */
    private fun Rect.setOffsetForPosition(viewType: Int) {
        val offset = offsetForPosition(viewType)
        set(0, offset.first, 0, offset.second)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // If no view type comes back, outRect is left as passed in.
        val viewType = getViewTypeAtPosition(view, parent) ?: return
        outRect.setOffsetForPosition(viewType)
    }


    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // The range includes childCount, and getChildAt returns null for that index, so the break
        // ends the loop there.
        for (i in 0..parent.childCount) {
            val child = parent.getChildAt(i) ?: break
            // A missing view type stops drawing for all remaining children.
            val viewType = getViewTypeAtPosition(child, parent) ?: break
            val (top, bottom) = offsetForPosition(viewType)
            // For a child spanning 100 to 200 px with pair (t, b), the rectangle runs from 100 + t
            // to 200 + b.
            canvas.drawRect(top = child.top + top, bottom = child.bottom + bottom, paint = paint)
        }
    }
}
