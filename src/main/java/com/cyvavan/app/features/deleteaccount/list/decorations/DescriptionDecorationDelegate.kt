/*
 * Gives list items of view type 3 equal vertical spacing of 16 dp, converted to pixels through
 * dpToPx and passed to setSymmetric as the vertical value.
 */
package com.cyvavan.app.features.deleteaccount.list.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util2.dpToPx
import com.cyvavan.app.core.extensions.setSymmetric
import com.cyvavan.app.core.list.decoration.ItemDecorationDelegate

class DescriptionDecorationDelegate : ItemDecorationDelegate {
    override fun decorate(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.setSymmetric(vertical = 16.dpToPx())
    }

    override fun isForViewType(item: Int, position: Int): Boolean = item == 3
}
