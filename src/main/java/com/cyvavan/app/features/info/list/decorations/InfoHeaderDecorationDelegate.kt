/*
 * Gives each header row a symmetric vertical offset of 16 dp through setSymmetric, picked by
 * InfoAdapter's header view type.
 */
package com.cyvavan.app.features.info.list.decorations

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.cyvavan.app.core.extensions.setSymmetric
import com.cyvavan.app.core.list.decoration.ItemDecorationDelegate
import com.cyvavan.app.features.info.list.InfoAdapter.ViewType
import app.util2.dpToPx

class InfoHeaderDecorationDelegate : ItemDecorationDelegate {

    /**
     * Position is unused, and the match rests only on the view type passed as item.
     */
    override fun isForViewType(item: Int, position: Int): Boolean {
        return item == ViewType.HEADER_TYPE
    }

    override fun decorate(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.setSymmetric(vertical = 16.dpToPx())
    }
}
