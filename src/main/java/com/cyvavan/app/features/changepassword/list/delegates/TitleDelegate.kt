/*
 * Shows each TitleItem in the change-password list as a single text view inflated from
 * holder_title. The adapter selects this delegate for TitleItem instances and creates the holder.
 * Each bind turns the item's string resource into the title text.
 */
package com.cyvavan.app.features.changepassword.list.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.tachocloud.app.R
import com.cyvavan.app.core.list.BindableHolder
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.changepassword.list.items.TitleItem

class TitleDelegate : AbsListItemAdapterDelegate<TitleItem, DisplayableItem, TitleDelegate.ViewHolder>() {

    override fun onBindViewHolder(item: TitleItem, holder: ViewHolder, payloads: MutableList<Any>) = holder.bind(item)

    override fun isForViewType(item: DisplayableItem, items: MutableList<DisplayableItem>, position: Int): Boolean {
        return item is TitleItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.holder_title, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : BindableHolder<TitleItem>(itemView) {

        /**
         * The view is looked up once per holder and reused each time the holder is bound again.
         */
        private val titleTextView = itemView.findViewById<TextView>(R.id.title)

        /**
         * titleId must name an existing string resource, or getString throws
         * Resources.NotFoundException.
         */
        override fun bind(item: TitleItem) {
            titleTextView.text = itemView.context.getString(item.titleId)
        }
    }
}
