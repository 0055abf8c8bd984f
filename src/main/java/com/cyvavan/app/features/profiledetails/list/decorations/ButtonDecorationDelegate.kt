/*
 * Adds 16 dp of vertical spacing around each button row; the view type is matched against
 * BUTTON_TYPE, and the position is ignored.
 */
package com.cyvavan.app.features.profiledetails.list.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util2.dpToPx
import com.cyvavan.app.core.extensions.setSymmetric
import com.cyvavan.app.core.list.decoration.ItemDecorationDelegate
import com.cyvavan.app.features.profiledetails.list.ProfileDetailsAdapter.ViewType.BUTTON_TYPE

internal class ButtonDecorationDelegate: ItemDecorationDelegate {

    override fun isForViewType(item: Int, position: Int) = item == BUTTON_TYPE

    override fun decorate(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.setSymmetric(vertical = 16.dpToPx())
    }
}
