/*
 * Applies a 16 dp horizontal inset through setSymmetric to the submit row. The delegate is chosen
 * only by SUBMIT_TYPE, so every submit row gets the same margins whatever its position.
 */
package com.cyvavan.app.features.customersupport.list.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyvavan.app.core.extensions.setSymmetric
import com.cyvavan.app.core.list.decoration.ItemDecorationDelegate
import com.cyvavan.app.features.customersupport.list.CustomerSupportAdapter
import app.util2.dpToPx

class CustomerSupportSubmitDecorationDelegate : ItemDecorationDelegate {

    override fun isForViewType(viewType: Int, position: Int): Boolean =
            viewType == CustomerSupportAdapter.ViewType.SUBMIT_TYPE

    override fun decorate(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.setSymmetric(horizontal = 16.dpToPx())
    }
}
