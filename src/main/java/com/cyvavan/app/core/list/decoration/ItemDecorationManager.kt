/*
 * Combines decoration delegates into one RecyclerView decoration. Each laid-out item with a valid
 * adapter position gets offsets from every registered delegate that accepts its view type and
 * position.
 */
package com.cyvavan.app.core.list.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.collection.SparseArrayCompat

class ItemDecorationManager : RecyclerView.ItemDecoration() {

    private val delegates = SparseArrayCompat<ItemDecorationDelegate>()

    /**
     * Registers an ItemDecorationDelegate for the provided view type.
     */
    fun addDelegate(
        viewType: Int,
        delegate: ItemDecorationDelegate
    ): ItemDecorationManager {
        // A second delegate under the same view type replaces the first, and returning this allows
        // chained calls.
        delegates.put(viewType, delegate)
        return this
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        (view.layoutParams as? RecyclerView.LayoutParams)
            ?.viewAdapterPosition
            ?.takeIf { it >= 0 }
            ?.let { position ->
                parent.adapter?.getItemViewType(position)?.let { viewType ->
                    var index = 0
                    val count = delegates.size()
                    // Keys play no part here: all delegates are asked in turn, so several may
                    // write to one outRect.
                    while (index < count) {
                        delegates.valueAt(index).takeIf {
                            it.isForViewType(viewType, position)
                        }?.decorate(outRect, view, parent, state)
                        index++
                    }
                }
            }
    }
}
