/*
 * Shows a SubtitleItem as a single text row in an AdapterDelegates-based RecyclerView list.
 * isForViewType accepts only SubtitleItem instances. onCreateViewHolder inflates holder_subtitle
 * without attaching it to the parent. onBindViewHolder passes the item to the holder, which looks
 * up the subtitle string resource id through the row's context. Payloads are ignored, so each bind
 * replaces the whole text.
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
import com.cyvavan.app.features.deleteaccount.list.items.SubtitleItem

class SubtitleDelegate : AbsListItemAdapterDelegate<SubtitleItem, DisplayableItem, SubtitleDelegate.ViewHolder>() {
    override fun isForViewType(item: DisplayableItem, items: MutableList<DisplayableItem>, position: Int): Boolean {
        return item is SubtitleItem
    }

    override fun onBindViewHolder(item: SubtitleItem, holder: ViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.holder_subtitle, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : BindableHolder<SubtitleItem>(itemView) {

        private val subtitle: TextView = itemView.findViewById(R.id.subtitle)

        override fun bind(item: SubtitleItem) {
            subtitle.setText(itemView.context.getString(item.subtitleId))
        }
    }
}
