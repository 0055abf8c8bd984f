/*
 * Adds vertical spacing between list rows and paints a thin light gray divider under rows of view
 * type 0. Both getItemOffsets and onDraw read each row's view type from its ViewHolder. They map
 * it through offsetForPosition to a (horizontal padding, top, bottom) triple kept in the companion
 * object. getItemOffsets uses only the top and bottom values, while onDraw also uses the padding
 * to inset the divider. Both calls are wrapped in runCatching, so an unknown view type or a failed
 * lookup skips the work for that pass.
 */
package com.cyvavan.app.features.changesubscription.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.cyvavan.app.core.extensions.drawRect
import com.cyvavan.app.ui.DensityConverter

class ChangeSubscriptionsListItemDecoration : RecyclerView.ItemDecoration() {

    /**
     * Transparent fill used for rows other than type 0, so their rectangles leave no visible mark.
     */
    private val paint = Paint()
    private val dividerPaint = Paint()

    init {
        paint.also {
            it.style = Paint.Style.FILL
            it.color = Color.TRANSPARENT
        }
        dividerPaint.also {
            it.style = Paint.Style.FILL
            it.color = Color.LTGRAY
        }
    }

    private fun getViewTypeAtPosition(view: View?, parent: RecyclerView?): Int? {
        // A removed item reports NO_POSITION (-1), so the view type is read from its holder.
        return parent?.getChildViewHolder(view ?: return null)?.itemViewType
    }

    /**
     * @return (horizontal padding, top, bottom)
     */
    private fun offsetForPosition(viewType: Int): Triple<Int, Int, Int> {
        // View types 0, 1 and 2 use the subscription, choose button and cancel button triples; any
        // other type throws, and the runCatching callers swallow that.
        return when (viewType) {
            0 -> subscriptionOffset
            1 -> chooseButtonOffset
            2 -> cancelButtonOffset
            else -> throw IllegalArgumentException("Offest for viewType = $viewType, not implemented")
        }
    }

    private fun setOffsetForPositionOutRect(outRect: Rect, viewType: Int) {
        // Horizontal padding is dropped here, so the offsets only push rows apart vertically and
        // never narrow them.
        val (_, top, bottom) = offsetForPosition(viewType)
        outRect.set(0, top, 0, bottom)
    }

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        runCatching {
            // If the view type cannot be read or the lookup throws, this method does not change
            // outRect.
            val viewType = getViewTypeAtPosition(view, parent) ?: return@runCatching
            setOffsetForPositionOutRect(outRect, viewType)
        }
    }

    override fun onDraw(
        c: Canvas, parent: RecyclerView, state: RecyclerView.State
    ) {
        val itemCount = parent.childCount
        runCatching {
            for (i in 0 until itemCount) {
                // return@runCatching leaves the whole loop, so one missing child or unknown type
                // stops drawing for every later child in this pass.
                val view = parent.getChildAt(i) ?: return@runCatching
                val viewType = getViewTypeAtPosition(view, parent) ?: return@runCatching
                val (paddingHorizontal, offsetTop, offsetBottom) = offsetForPosition(viewType)

                // Type 0 gets its divider in the space reserved below the view: with offsets
                // (16dp, 0, 1dp), it runs from view.bottom to view.bottom + 1dp, inset 16dp on
                // each side.
                if (viewType == 0) {
                    c.drawRect(
                        view.left + paddingHorizontal,
                        view.bottom + offsetTop,
                        view.right - paddingHorizontal,
                        view.bottom + offsetBottom,
                        dividerPaint
                    )
                } else {
                    c.drawRect(
                        top = view.top + offsetTop,
                        bottom = view.bottom + offsetBottom,
                        paint = paint
                    )
                }
            }
        }
    }

    companion object {

        /**
         * First - horizontal padding
         * Second - top offset
         * Third - bottom offset
         */
        private val subscriptionOffset =
            Triple(DensityConverter.dpToPx(16), DensityConverter.dpToPx(0), DensityConverter.dpToPx(1))
        /**
         * Choose button row: a 16dp gap above, none below and no horizontal inset; like the other
         * triples, it is computed once when the companion is initialised.
         */
        private val chooseButtonOffset =
            Triple(DensityConverter.dpToPx(0), DensityConverter.dpToPx(16), DensityConverter.dpToPx(0))
        /**
         * Cancel button row: a 16dp gap both above and below.
         */
        private val cancelButtonOffset =
            Triple(DensityConverter.dpToPx(0), DensityConverter.dpToPx(16), DensityConverter.dpToPx(16))
    }
}
