/*
 * Spaces title rows in the change-password list, with 24 dp above and 16 dp below the row whose
 * view type is 1.
 */
package com.cyvavan.app.features.changepassword.list.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyvavan.app.core.extensions.setOnly
import com.cyvavan.app.core.list.decoration.ItemDecorationDelegate
import app.util2.dpToPx

class TitleDecorationDelegate : ItemDecorationDelegate {

    /**
     * The literal 1 must be kept equal to TitleItem's private TITLE_TYPE by hand, because that
     * constant cannot be referenced from this file.
     */
    override fun isForViewType(item: Int, position: Int): Boolean {
        // Matches the title item view type
        return item == 1
    }

    override fun decorate(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.setOnly(top = 24.dpToPx(), bottom = 16.dpToPx())
    }
}
