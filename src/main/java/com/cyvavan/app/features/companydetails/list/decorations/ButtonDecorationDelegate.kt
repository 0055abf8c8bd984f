/*
 * Item decoration that gives button rows a symmetric vertical offset of 16 dp through
 * setSymmetric. ItemDecorationManager applies it when the row's view type is BUTTON_TYPE, and the
 * size argument is ignored.
 */
package com.cyvavan.app.features.companydetails.list.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util2.dpToPx
import com.cyvavan.app.core.extensions.setSymmetric
import com.cyvavan.app.core.list.decoration.ItemDecorationDelegate
import com.cyvavan.app.features.companydetails.list.CompanyDetailsAdapter.ViewType

class ButtonDecorationDelegate : ItemDecorationDelegate {

    override fun isForViewType(viewType: Int, size: Int) = viewType == ViewType.BUTTON_TYPE

    override fun decorate(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) = outRect.setSymmetric(vertical = 16.dpToPx())
}
