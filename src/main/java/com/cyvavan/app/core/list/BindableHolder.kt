package com.cyvavan.app.core.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base ViewHolder that binds an item of type T to its View.
 */
abstract class BindableHolder<T>(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    /**
     * RecyclerView reuses holders for different items, so bind must reset every view it touches.
     */
    abstract fun bind(item: T)
}
