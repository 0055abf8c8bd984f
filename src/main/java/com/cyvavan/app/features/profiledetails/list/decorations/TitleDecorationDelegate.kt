/*
 * Gives each title row 24 dp above and 16 dp below. Only TITLE_TYPE matches, and the position is
 * not used, so every title gets the same spacing.
 */
package com.cyvavan.app.features.profiledetails.list.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util2.dpToPx
import com.cyvavan.app.core.extensions.setOnly
import com.cyvavan.app.core.list.decoration.ItemDecorationDelegate
import com.cyvavan.app.features.profiledetails.list.ProfileDetailsAdapter.ViewType.TITLE_TYPE

internal class TitleDecorationDelegate: ItemDecorationDelegate {

    override fun isForViewType(item: Int, position: Int) = item == TITLE_TYPE

    override fun decorate(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.setOnly(top = 24.dpToPx(), bottom = 16.dpToPx())
    }
}
