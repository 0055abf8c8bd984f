/*
 * Supplies spacing for RecyclerView items whose view type is 5: each such item gets 24 dp above
 * and 16 dp below. Both values are converted to pixels through dpToPx before being passed to
 * setOnly.
 */
package com.cyvavan.app.features.deleteaccount.list.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util2.dpToPx
import com.cyvavan.app.core.extensions.setOnly
import com.cyvavan.app.core.list.decoration.ItemDecorationDelegate

class ButtonDecorationDelegate : ItemDecorationDelegate {
    override fun decorate(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.setOnly(
            top = 24.dpToPx(),
            bottom = 16.dpToPx(),
        )
    }

    override fun isForViewType(item: Int, position: Int): Boolean = item == 5
}
