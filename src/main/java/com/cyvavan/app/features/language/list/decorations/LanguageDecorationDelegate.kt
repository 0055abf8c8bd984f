/*
 * Adds a 1 dp bottom offset, converted to pixels, under every row of the language view type.
 */
package com.cyvavan.app.features.language.list.decorations

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util2.dpToPx
import com.cyvavan.app.core.extensions.setOnly
import com.cyvavan.app.core.list.decoration.ItemDecorationDelegate
import com.cyvavan.app.features.language.list.LanguageAdapter

class LanguageDecorationDelegate : ItemDecorationDelegate {

    /**
     * Only the view type is checked; position is ignored, so every row gets the gap, the last
     * included.
     */
    override fun isForViewType(item: Int, position: Int) =
        item == LanguageAdapter.ViewType.LANGUAGE_VIEW_TYPE

    override fun decorate(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) =
        outRect.setOnly(bottom = 1.dpToPx())
}
