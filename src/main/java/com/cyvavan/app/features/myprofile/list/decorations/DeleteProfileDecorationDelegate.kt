/*
 * Item decoration that gives the delete-profile row a top offset of 16 dp, selected when the view
 * type equals the adapter's DELETE_PROFILE_TYPE.
 */
package com.cyvavan.app.features.myprofile.list.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyvavan.app.core.extensions.setOnly
import com.cyvavan.app.core.list.decoration.ItemDecorationDelegate
import com.cyvavan.app.features.myprofile.list.MyProfileAdapter
import app.util2.dpToPx

internal class DeleteProfileDecorationDelegate : ItemDecorationDelegate {

    override fun isForViewType(item: Int, position: Int): Boolean {
        return item == MyProfileAdapter.ViewType.DELETE_PROFILE_TYPE
    }

    override fun decorate(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The offset is the same for every match; position and recycler state are not consulted.
        outRect.setOnly(top = 16.dpToPx())
    }
}
