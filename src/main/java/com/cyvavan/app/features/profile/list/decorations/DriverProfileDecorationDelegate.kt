/*
 * Decoration rule that gives the driver info row 16 dp of space below it, matched by the adapter's
 * DRIVER_PROFILE_INFO_TYPE.
 */
package com.cyvavan.app.features.profile.list.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyvavan.app.core.extensions.setOnly
import com.cyvavan.app.core.list.decoration.ItemDecorationDelegate
import com.cyvavan.app.features.profile.list.ProfileAdapter
import app.util2.dpToPx

internal class DriverProfileDecorationDelegate : ItemDecorationDelegate {
    /**
     * The first argument is a view type number, not a list item; position is not used.
     */
    override fun isForViewType(item: Int, position: Int) = item == ProfileAdapter.ViewType.DRIVER_PROFILE_INFO_TYPE

    override fun decorate(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.setOnly(bottom = 16.dpToPx())
    }
}
