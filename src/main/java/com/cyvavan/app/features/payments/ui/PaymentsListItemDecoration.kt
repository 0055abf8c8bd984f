/*
 * Adds vertical spacing around each payments list row and paints the same spaced area behind it.
 * getItemOffsets and onDraw both read the row's view type from its holder and map it through
 * offsetForPosition to a (top, bottom) pixel pair, so spacing and background use the same numbers.
 * An unknown view type throws inside offsetForPosition, and each caller's runCatching swallows the
 * exception.
 */
package com.cyvavan.app.features.payments.ui

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.cyvavan.app.core.extensions.drawRect
import com.cyvavan.app.ui.DensityConverter

class PaymentsListItemDecoration : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply {
        style = Paint.Style.FILL
        color = Color.TRANSPARENT
    }

    companion object {

        /**
         * Each pair is (top, bottom) in pixels, converted from dp when the companion is
         * initialised. For example, subscriptionExpiresOffset is 8 dp above and 16 dp below.
         */
        private val noticeOffset = DensityConverter.dpToPx(0) to DensityConverter.dpToPx(0)
        private val sectionHeaderOffset = DensityConverter.dpToPx(0) to DensityConverter.dpToPx(8)

        private val subscriptionOffset = DensityConverter.dpToPx(0) to DensityConverter.dpToPx(0)
        private val subscriptionExpiresOffset = DensityConverter.dpToPx(8) to DensityConverter.dpToPx(16)

        private val emptyPaymentMethodsOffset = DensityConverter.dpToPx(16) to DensityConverter.dpToPx(0)
        private val paymentMethodOffset = DensityConverter.dpToPx(8) to DensityConverter.dpToPx(0)
        private val buttonOffset = DensityConverter.dpToPx(16) to DensityConverter.dpToPx(16)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        runCatching {
            // For an unknown type such as NO_ID, the exception escapes before set runs, so this
            // method leaves outRect untouched.
            val viewType = getViewTypeAtPosition(view, parent) ?: return
            outRect.setOffsetForPositionOutRect(viewType)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        runCatching {
            for (i in 0 until parent.childCount) {
                // A return here, or from the type lookup below, ends the whole draw pass, so
                // children after that one get no background.
                val view = parent.getChildAt(i) ?: return
                val viewType = getViewTypeAtPosition(view, parent) ?: return
                val (offsetTop, offsetBottom) = offsetForPosition(viewType)
                // The rectangle spans from offsetTop above the child to offsetBottom below it,
                // covering the gap that getItemOffsets reserved.
                canvas.drawRect(top = view.top - offsetTop, bottom = view.bottom + offsetBottom, paint = paint)
            }
        }
    }

    private fun getViewTypeAtPosition(view: View?, parent: RecyclerView?): Int? {
        // A removed item can report NO_POSITION (-1), so the view type is read from its holder.
        // Any exception from the lookup is caught by the callers' runCatching.
        return parent?.getChildViewHolder(view ?: return null)?.itemViewType
    }

    /**
     * Horizontal insets are always zero; only top and bottom vary with the view type.
     */
    private fun Rect.setOffsetForPositionOutRect(position: Int) {
        val (top, bottom) = offsetForPosition(position)
        set(0, top, 0, bottom)
    }

    private fun offsetForPosition(position: Int): Pair<Int, Int> {
        return when (position) {
            PaymentsListItem.NOTICE_ID -> noticeOffset
            PaymentsListItem.SECTION_HEADER_ID -> sectionHeaderOffset
            PaymentsListItem.SUBSCRIPTION_ID -> subscriptionOffset
            PaymentsListItem.SUBSCRIPTION_EXPIRES_ID -> subscriptionExpiresOffset
            PaymentsListItem.EMPTY_PAYMENT_METHODS_ID -> emptyPaymentMethodsOffset
            PaymentsListItem.PAYMENT_METHOD_ID -> paymentMethodOffset
            PaymentsListItem.BUTTON_ID -> buttonOffset
            else -> throw IllegalArgumentException("Offest for viewType = $position, not implemented")
        }
    }
}
