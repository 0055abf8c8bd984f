/*
 * Item decoration that adds 16 dp only above the first input row, through setOnly. It matches
 * FIRST_INPUT_TYPE and ignores the size argument.
 */
package com.cyvavan.app.features.companydetails.list.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util2.dpToPx
import com.cyvavan.app.core.extensions.setOnly
import com.cyvavan.app.core.list.decoration.ItemDecorationDelegate
import com.cyvavan.app.features.companydetails.list.CompanyDetailsAdapter.ViewType

class FirstInputDecorationDelegate : ItemDecorationDelegate {

    override fun isForViewType(viewType: Int, size: Int) = viewType == ViewType.FIRST_INPUT_TYPE

    override fun decorate(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) = outRect.setOnly(top = 16.dpToPx())
}
