/*
 * Shows each ButtonItem in the change-password list as a button inflated from holder_button. The
 * adapter picks this delegate for ButtonItem instances and creates the holder. Each bind copies
 * the item's title, enabled state and click action into the holder, so a recycled holder matches
 * the item it was last bound to.
 */
package com.cyvavan.app.features.changepassword.list.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import com.tachocloud.app.R
import com.cyvavan.app.core.list.BindableHolder
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.changepassword.list.items.ButtonItem

class ButtonDelegate : AbsListItemAdapterDelegate<ButtonItem, DisplayableItem, ButtonDelegate.ViewHolder>() {

    override fun onBindViewHolder(item: ButtonItem, holder: ViewHolder, payloads: MutableList<Any>) = holder.bind(item)

    override fun isForViewType(item: DisplayableItem, items: MutableList<DisplayableItem>, position: Int): Boolean {
        return item is ButtonItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.holder_button, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : BindableHolder<ButtonItem>(itemView) {

        private val button = itemView.findViewById<Button>(R.id.button)
        private var action: (() -> Unit)? = null

        init {
            // The listener is attached once and reads action when the button is clicked, so it
            // calls the handler of the last bound item; if no action is set, a click does nothing.
            button.setOnClickListener { action?.invoke() }
        }

        override fun bind(item: ButtonItem) {
            action = item.action
            button.text = itemView.context.getString(item.titleId)
            button.isEnabled = item.isEnabled
        }
    }
}
