/*
 * Shows the flattened payments items in a RecyclerView. getItemViewType maps each item class to an
 * int type, onCreateViewHolder inflates that type's layout from the companion map and creates the
 * matching holder, and onBindViewHolder casts the holder back by item class to bind it. The type
 * constants tie these three steps and the layout map together, so a new item kind needs an entry
 * in each. The shared PaymentsCallback goes only to the section header, payment method and button
 * holders. DiffUtil decides item identity by id and content by a few chosen fields.
 */
package com.cyvavan.app.features.payments.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.tachocloud.app.R
import com.cyvavan.app.features.payments.models.PaymentMethod

class PaymentsListAdapter(

        private val layoutInflater: LayoutInflater,
        private val paymentsCallback: PaymentsCallback
) : ListAdapter<PaymentsListItem, PaymentsListViewHolder<*>>(PaymentsListItemDiffCallback) {

    companion object {
        const val TYPE_NOTICE = 0
        const val TYPE_SECTION_HEADER = 1
        const val TYPE_SUBSCRIPTION = 2
        const val TYPE_SUBSCRIPTION_EXPIRES = 3
        const val TYPE_EMPTY_PAYMENT_METHODS = 4
        const val TYPE_PAYMENT_METHOD = 5
        const val TYPE_BUTTON = 6

        /**
         * Layout resource for each view type constant.
         */
        private val typeToLayoutResId = mapOf(
            TYPE_NOTICE to R.layout.holder_list_notice,
            TYPE_SECTION_HEADER to R.layout.holder_payments_list_section_header,
            TYPE_SUBSCRIPTION to R.layout.holder_payments_list_subscription,
            TYPE_SUBSCRIPTION_EXPIRES to R.layout.holder_payment_list_subscription_expires,
            TYPE_EMPTY_PAYMENT_METHODS to R.layout.holder_payments_list_empty_message,
            TYPE_PAYMENT_METHOD to R.layout.holder_payment_list_payment_method,
            TYPE_BUTTON to R.layout.holder_list_button
        )

        /**
         * getValue throws NoSuchElementException for a type missing from the map, so adding a
         * constant without a layout fails at inflation time.
         */
        private fun getLayoutResId(type: Int): Int {
            return typeToLayoutResId.getValue(type)
        }
    }

    interface PaymentsCallback {

        fun onTogglePaymentMethodClicked(paymentMethod: PaymentMethod, isChecked: Boolean)

        fun onAddPaymentMethodClicked()

        fun onEditSubscriptionClicked()

        fun onRemovePaymentMethodClicked(paymentMethod: PaymentMethod)
    }

    /**
     * Used as an expression with no else branch, this when must cover every item class, so a new
     * PaymentsListItem subclass fails to compile until it gets a type here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is PaymentsListItem.NoticeItem -> TYPE_NOTICE
            is PaymentsListItem.SectionHeaderItem -> TYPE_SECTION_HEADER
            is PaymentsListItem.SubscriptionItem -> TYPE_SUBSCRIPTION
            is PaymentsListItem.SubscriptionExpiresItem -> TYPE_SUBSCRIPTION_EXPIRES
            is PaymentsListItem.EmptyMessageItem -> TYPE_EMPTY_PAYMENT_METHODS
            is PaymentsListItem.PaymentMethodItem -> TYPE_PAYMENT_METHOD
            is PaymentsListItem.ButtonItem -> TYPE_BUTTON
        }
    }

    /**
     * Each cast holds only because getItemViewType and onCreateViewHolder produced the matching
     * holder for the same item class; if the two mappings drift apart, binding throws
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: PaymentsListViewHolder<*>, position: Int) {
        val item = getItem(position)

        when (item) {
            is PaymentsListItem.NoticeItem ->
                (holder as PaymentsListViewHolder.NoticeViewHolder).bind(item)
            is PaymentsListItem.SectionHeaderItem ->
                (holder as PaymentsListViewHolder.SectionHeaderViewHolder).bind(item)
            is PaymentsListItem.SubscriptionItem ->
                (holder as PaymentsListViewHolder.SubscriptionViewHolder).bind(item)
            is PaymentsListItem.SubscriptionExpiresItem ->
                (holder as PaymentsListViewHolder.SubscriptionExpiresViewHolder).bind(item)
            is PaymentsListItem.EmptyMessageItem ->
                (holder as PaymentsListViewHolder.EmptyMessageViewHolder).bind(item)
            is PaymentsListItem.PaymentMethodItem ->
                (holder as PaymentsListViewHolder.PaymentMethodViewHolder).bind(item)
            is PaymentsListItem.ButtonItem ->
                (holder as PaymentsListViewHolder.ButtonViewHolder).bind(item)
            else -> throw IllegalArgumentException("Unknown item provided, item = $item")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentsListViewHolder<*> {
        // attachToRoot is false because RecyclerView attaches the holder's view itself; the parent
        // is still passed so the layout params are resolved.
        val view = layoutInflater.inflate(getLayoutResId(viewType), parent, false)

        return when (viewType) {
            TYPE_NOTICE -> PaymentsListViewHolder.NoticeViewHolder(view)
            TYPE_SECTION_HEADER -> PaymentsListViewHolder.SectionHeaderViewHolder(view, paymentsCallback)
            TYPE_SUBSCRIPTION -> PaymentsListViewHolder.SubscriptionViewHolder(view)
            TYPE_SUBSCRIPTION_EXPIRES -> PaymentsListViewHolder.SubscriptionExpiresViewHolder(view)
            TYPE_EMPTY_PAYMENT_METHODS -> PaymentsListViewHolder.EmptyMessageViewHolder(view)
            TYPE_PAYMENT_METHOD -> PaymentsListViewHolder.PaymentMethodViewHolder(view, paymentsCallback)
            TYPE_BUTTON -> PaymentsListViewHolder.ButtonViewHolder(view, paymentsCallback)
            else -> throw IllegalArgumentException("Unknown viewType provided, viewType = $viewType")
        }
    }

    private object PaymentsListItemDiffCallback : DiffUtil.ItemCallback<PaymentsListItem>() {

        /**
         * Items with equal ids are treated as the same row, which lets DiffUtil animate a move or
         * change rather than a remove and insert.
         */
        override fun areItemsTheSame(oldItem: PaymentsListItem, newItem: PaymentsListItem): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Only the listed fields count. For example, two PaymentMethodItem values with the same
         * paymentMethod id and isCurrent true compare equal even if other payment method fields
         * differ, so the row is not rebound. For item classes not listed, the result depends on id
         * alone, which areItemsTheSame has already matched.
         */
        override fun areContentsTheSame(oldItem: PaymentsListItem, newItem: PaymentsListItem): Boolean {
            return if (oldItem is PaymentsListItem.NoticeItem && newItem is PaymentsListItem.NoticeItem) {
                oldItem.noticeResId == newItem.noticeResId
            } else if (oldItem is PaymentsListItem.SubscriptionItem && newItem is PaymentsListItem.SubscriptionItem) {
                oldItem.subscription.type == newItem.subscription.type
            } else if (oldItem is PaymentsListItem.PaymentMethodItem && newItem is PaymentsListItem.PaymentMethodItem) {
                oldItem.isCurrent == newItem.isCurrent && oldItem.paymentMethod.id == newItem.paymentMethod.id
            } else if (oldItem is PaymentsListItem.SectionHeaderItem && newItem is PaymentsListItem.SectionHeaderItem) {
                oldItem.titleResId == newItem.titleResId && oldItem.actionResId == newItem.actionResId
            } else {
                oldItem.id == newItem.id
            }
        }
    }
}
