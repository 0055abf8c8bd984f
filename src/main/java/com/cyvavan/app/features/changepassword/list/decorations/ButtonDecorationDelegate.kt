/*
 * Gives button rows in the change-password list 16 dp of vertical spacing, claiming only the view
 * type equal to ButtonItem.BUTTON_TYPE.
 */
package com.cyvavan.app.features.changepassword.list.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyvavan.app.core.extensions.setSymmetric
import com.cyvavan.app.core.list.decoration.ItemDecorationDelegate
import com.cyvavan.app.features.changepassword.list.items.ButtonItem
import app.util2.dpToPx

class ButtonDecorationDelegate : ItemDecorationDelegate {

    override fun isForViewType(item: Int, position: Int): Boolean {
        // BUTTON_TYPE is a Long (3L), so it is converted to Int before it is compared with the
        // view type.
        return item == ButtonItem.BUTTON_TYPE.toInt()
    }

    override fun decorate(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.setSymmetric(vertical = 16.dpToPx())
    }
}
