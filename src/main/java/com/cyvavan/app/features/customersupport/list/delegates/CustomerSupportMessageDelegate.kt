/*
 * Renders the editable message row. The delegate accepts only CustomerSupportMessageItem, inflates
 * the message layout, and binds each item into a holder that forwards text changes to the item's
 * callback. The holder keeps the callback in a mutable field, so a recycled view reports edits to
 * whichever item it was last bound to.
 */
package com.cyvavan.app.features.customersupport.list.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputEditText
import com.tachocloud.app.R
import app.android.util.addTextChangedCallback as afterTextChanged
import com.cyvavan.app.core.list.BindableHolder
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.customersupport.list.items.CustomerSupportMessageItem
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class CustomerSupportMessageDelegate : AbsListItemAdapterDelegate<
        CustomerSupportMessageItem,
        DisplayableItem,
        CustomerSupportMessageDelegate.ViewHolder>() {

    override fun isForViewType(
        item: DisplayableItem,
        items: MutableList<DisplayableItem>,
        position: Int
    ): Boolean = item is CustomerSupportMessageItem

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(
                R.layout.holder_customer_support_message,
                parent,
                false)
        )

    override fun onBindViewHolder(
        item: CustomerSupportMessageItem,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) = holder.bind(item)

    class ViewHolder(view: View) : BindableHolder<CustomerSupportMessageItem>(view) {

        private val messageInput: TextInputEditText = view.findViewById(R.id.messageInput)
        private var action: ((String) -> Unit)? = null

        init {
            // The listener is attached once per holder, not in bind, so rebinding never stacks
            // listeners. It reads action at the moment the text changes.
            messageInput.afterTextChanged { action?.invoke(it) }
        }

        override fun bind(item: CustomerSupportMessageItem) {
            action = item.action
            messageInput.setText(item.message)
        }
    }
}
