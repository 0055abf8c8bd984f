/*
 * Adds space above button rows: the decoration manager passes a row's view type to isForViewType,
 * and on a match decorate sets the top inset.
 */
package com.cyvavan.app.features.mypayments.list.decorations

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.cyvavan.app.core.extensions.setOnly
import com.cyvavan.app.core.list.decoration.ItemDecorationDelegate
import com.cyvavan.app.features.mypayments.list.MyPaymentsAdapter
import com.cyvavan.app.ui.DensityConverter

class ButtonDecorationDelegate : ItemDecorationDelegate {

    override fun isForViewType(item: Int, position: Int): Boolean = item ==
        MyPaymentsAdapter.ViewType.BUTTON_TYPE

    override fun decorate(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // 24 dp is converted to pixels for the screen density and handed to setOnly as the top
        // value.
        outRect.setOnly(top = DensityConverter.dpToPx(24))
    }
}
