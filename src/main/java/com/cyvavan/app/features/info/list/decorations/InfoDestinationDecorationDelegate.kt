/*
 * Sets a 16 dp bottom offset through setOnly for each destination row, so that stacked destination
 * buttons stay apart.
 */
package com.cyvavan.app.features.info.list.decorations

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.cyvavan.app.core.extensions.setOnly
import com.cyvavan.app.core.list.decoration.ItemDecorationDelegate
import com.cyvavan.app.features.info.list.InfoAdapter.ViewType
import app.util2.dpToPx

class InfoDestinationDecorationDelegate : ItemDecorationDelegate {

    /**
     * The item parameter is the adapter view type, compared with InfoAdapter's destination
     * constant, and position plays no part.
     */
    override fun isForViewType(item: Int, position: Int): Boolean {
        return item == ViewType.DESTINATION_TYPE
    }

    override fun decorate(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.setOnly(bottom = 16.dpToPx())
    }
}
