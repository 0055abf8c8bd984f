/*
 * Renders the submit row. The delegate claims CustomerSupportSubmitItem, inflates its layout, and
 * binds each item into a holder whose whole item view acts as the button. Clicks run the action
 * stored at the last bind, and canSubmit switches the view's enabled state.
 */
package com.cyvavan.app.features.customersupport.list.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tachocloud.app.R
import com.cyvavan.app.core.list.BindableHolder
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.customersupport.list.items.CustomerSupportSubmitItem
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate

class CustomerSupportSubmitDelegate : AbsListItemAdapterDelegate<
        CustomerSupportSubmitItem,
        DisplayableItem,
        CustomerSupportSubmitDelegate.ViewHolder>() {

    override fun isForViewType(
        item: DisplayableItem,
        items: MutableList<DisplayableItem>,
        position: Int
    ): Boolean = item is CustomerSupportSubmitItem

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
            ViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                            R.layout.holder_customer_support_submit,
                            parent,
                            false)
            )

    override fun onBindViewHolder(
        item: CustomerSupportSubmitItem,
        holder: ViewHolder,
        payloads: MutableList<Any>
    ) = holder.bind(item)

    class ViewHolder(view: View) : BindableHolder<CustomerSupportSubmitItem>(view) {

        private var action: (() -> Unit)? = null

        init {
            // Set once in init. The lambda reads action when clicked, so rebinding changes the
            // target without registering a new listener.
            itemView.setOnClickListener { action?.invoke() }
        }

        override fun bind(item: CustomerSupportSubmitItem) {
            action = item.action
            // A disabled view does not deliver clicks to its listener, so canSubmit false blocks
            // the action. DIFF rebinds this row only when canSubmit changes.
            with(itemView) { isEnabled = item.canSubmit }
        }
    }
}
