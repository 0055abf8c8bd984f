/*
 * Inflates and binds destination rows for the info list. The delegate claims InfoDestinationItem
 * entries, inflates the destination layout and passes binding to its ViewHolder. The holder keeps
 * the last bound item, so a single click listener, set once when the holder is created, can hand
 * that item to its action callback. Rebinding a recycled holder only swaps the stored item and
 * restyles the button.
 */
package com.cyvavan.app.features.info.list.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import com.tachocloud.app.R
import com.cyvavan.app.core.list.BindableHolder
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.info.list.items.InfoDestinationItem

import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class InfoDestinationDelegate :
    AbsListItemAdapterDelegate<InfoDestinationItem, DisplayableItem, InfoDestinationDelegate.ViewHolder>() {

    override fun isForViewType(
        item: DisplayableItem,
        items: MutableList<DisplayableItem>,
        position: Int
    ): Boolean {
        return item is InfoDestinationItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        // attachToRoot is false because the RecyclerView adds the row itself, while the parent
        // still supplies layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.holder_info_destination, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        item: InfoDestinationItem,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) {
        holder.bind(item)
    }

    class ViewHolder(itemView: View) : BindableHolder<InfoDestinationItem>(itemView) {

        private var item: InfoDestinationItem? = null

        private val button: Button = itemView.findViewById(R.id.button)

        init {
            button.setOnClickListener {
                // A click before the first bind finds no item and does nothing, and a null action
                // is skipped as well.
                val item = item ?: return@setOnClickListener
                this.item?.action?.invoke(item)
            }
        }

        override fun bind(item: InfoDestinationItem) {
            this.item = item
            button.text = item.value
            button.background = androidx.core.content.ContextCompat.getDrawable(itemView.context, R.drawable.plain_button_background)
            button.setTextColor(androidx.core.content.ContextCompat.getColor(itemView.context, R.color.plain_button_text))
        }
    }
}
