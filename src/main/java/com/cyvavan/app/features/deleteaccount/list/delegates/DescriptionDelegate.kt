/*
 * Shows a DescriptionItem as a single text row in an AdapterDelegates-based RecyclerView list.
 * isForViewType claims only DescriptionItem instances. onCreateViewHolder inflates the
 * holder_description layout without attaching it to the parent. onBindViewHolder hands the item to
 * the holder, which resolves the item's string resource id against the row's context. Payloads are
 * ignored, so every rebind sets the full text again.
 */
package com.cyvavan.app.features.deleteaccount.list.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.tachocloud.app.R
import com.cyvavan.app.core.list.BindableHolder
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.deleteaccount.list.items.DescriptionItem

class DescriptionDelegate : AbsListItemAdapterDelegate<DescriptionItem, DisplayableItem, DescriptionDelegate.ViewHolder>() {
    override fun isForViewType(item: DisplayableItem, items: MutableList<DisplayableItem>, position: Int): Boolean {
        return item is DescriptionItem
    }

    override fun onBindViewHolder(item: DescriptionItem, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_description, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : BindableHolder<DescriptionItem>(itemView) {

        private val description: TextView = itemView.findViewById(R.id.description)

        override fun bind(item: DescriptionItem) {
            description.setText(itemView.context.getString(item.descriptionId))
        }
    }
}
