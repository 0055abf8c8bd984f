/*
 * Creates and binds rows for NoticeItem entries, inflating the notice layout and filling its text
 * view with a formatted string resource.
 */
package com.cyvavan.app.features.mypayments.list.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.tachocloud.app.R
import com.cyvavan.app.core.list.BindableHolder
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.mypayments.list.items.NoticeItem

class NoticeDelegate : AbsListItemAdapterDelegate<NoticeItem, DisplayableItem, NoticeDelegate.ViewHolder>() {

    override fun isForViewType(
        item: DisplayableItem,
        items: MutableList<DisplayableItem>,
        position: Int
    ) = item is NoticeItem

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = inflater.inflate(R.layout.holder_notice, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        item: NoticeItem,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    class ViewHolder(itemView: View) : BindableHolder<NoticeItem>(itemView) {

        /**
         * Looked up once per holder and reused on each bind.
         */
        private val contentTextView = itemView.findViewById<TextView>(R.id.content)

        override fun bind(item: NoticeItem) {
            // The resource serves as a format pattern whose first placeholder receives the fixed
            // address on the next line; if the pattern has no placeholder, the extra argument is
            // ignored.
            val stringRes = itemView.context.getString(item.contentId)
            // String.format here uses the default locale.
            val text = String.format(stringRes, "https://portal.example/settings/payments")
            contentTextView.text = text
        }
    }
}
