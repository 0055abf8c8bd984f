/*
 * Inflates and binds header rows for the info list, claiming InfoHeaderItem entries. The item
 * carries only string resource ids, and the ViewHolder resolves them at bind time against the
 * row's context, inserting the app name into each.
 */
package com.cyvavan.app.features.info.list.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tachocloud.app.R
import com.cyvavan.app.core.list.BindableHolder
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.info.list.items.InfoHeaderItem

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class InfoHeaderDelegate : AbsListItemAdapterDelegate<InfoHeaderItem, DisplayableItem, InfoHeaderDelegate.ViewHolder>() {

    override fun isForViewType(
        item: DisplayableItem,
        items: MutableList<DisplayableItem>,
        position: Int
    ): Boolean {
        return item is InfoHeaderItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.holder_info_header, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        item: InfoHeaderItem,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so every bind sets both texts in full.
        holder.bind(item)
    }

    class ViewHolder(itemView: View) : BindableHolder<InfoHeaderItem>(itemView) {

        private val titleTextView: TextView = itemView.findViewById(R.id.title)
        private val subtitleTextView: TextView = itemView.findViewById(R.id.subtitle)

        override fun bind(item: InfoHeaderItem) {
            val context = itemView.context

            // Each id is used as a format string whose first argument is the app name; for
            // example, a title with one %s placeholder comes out with the app name in its place. A
            // resource without placeholders simply ignores the extra argument.
            titleTextView.text = context.getString(item.titleId, context.getString(R.string.app_name))
            subtitleTextView.text = context.getString(item.subtitleId, context.getString(R.string.app_name))
        }
    }
}
