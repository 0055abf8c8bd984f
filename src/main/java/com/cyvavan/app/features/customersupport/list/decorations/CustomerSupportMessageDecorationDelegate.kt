/*
 * Gives each message row a 16 dp gap below it when the decoration manager asks for item offsets.
 * The match uses only the view type, so position is ignored.
 */
package com.cyvavan.app.features.customersupport.list.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyvavan.app.core.extensions.setOnly
import com.cyvavan.app.core.list.decoration.ItemDecorationDelegate
import com.cyvavan.app.features.customersupport.list.CustomerSupportAdapter
import app.util2.dpToPx

class CustomerSupportMessageDecorationDelegate : ItemDecorationDelegate {

    override fun isForViewType(viewType: Int, position: Int): Boolean =
            viewType == CustomerSupportAdapter.ViewType.MESSAGE_TYPE

    override fun decorate(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.setOnly(bottom = 16.dpToPx())
    }
}
