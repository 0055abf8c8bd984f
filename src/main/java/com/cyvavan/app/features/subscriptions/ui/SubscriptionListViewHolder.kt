/*
 * Fills each kind of inflated list row from its item. The sealed base fixes which item type each
 * holder accepts. Every subclass looks up its views once at construction, and bind only writes
 * text, so a recycled holder can be rebound many times. Subscription rows turn a price into a base
 * amount, a currency label and, for some plan types, a total line, and they report taps on the row
 * container through the adapter's callback.
 */
package com.cyvavan.app.features.subscriptions.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tachocloud.app.R
import com.cyvavan.app.features.subscriptions.models.Price
import com.cyvavan.app.features.subscriptions.models.Subscription
import com.cyvavan.app.features.subscriptions.models.billedEveryId
import com.cyvavan.app.features.subscriptions.models.nameId
import java.util.Currency

sealed class SubscriptionListViewHolder<Item : SubscriptionListItem>(
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Binds the [item] to views and therefore displays it.
     */
    abstract fun bind(item: Item)

    class NoticeViewHolder(
        itemView: View,
    ) : SubscriptionListViewHolder<SubscriptionListItem.NoticeItem>(itemView) {

        private val noticeTextView = itemView.findViewById<TextView>(R.id.content)

        override fun bind(item: SubscriptionListItem.NoticeItem) {
            noticeTextView.text = itemView.resources.getString(item.noticeResId)
        }
    }

    class TitleViewHolder(
        itemView: View,
    ) : SubscriptionListViewHolder<SubscriptionListItem.BigTitleItem>(itemView) {

        private val titleTextView = itemView.findViewById<TextView>(R.id.title)
        private val subtitleTextView = itemView.findViewById<TextView>(com.tachocloud.app.R.id.subtitle)

        override fun bind(item: SubscriptionListItem.BigTitleItem) {
            titleTextView.setText(item.titleResId)
            subtitleTextView.setText(item.subtitleResId)
        }
    }

    class SubscriptionViewHolder(
        itemView: View,
        private val subscriptionCallback: SubscriptionListAdapter.SubscriptionCallback,
    ) : SubscriptionListViewHolder<SubscriptionListItem.SubscriptionItem>(itemView), View.OnClickListener {

        private lateinit var item: SubscriptionListItem.SubscriptionItem
        private val containerView = itemView.findViewById<View>(R.id.container)
        private val nameTextView = itemView.findViewById<TextView>(com.tachocloud.app.R.id.name)
        private val basePriceTextView = itemView.findViewById<TextView>(com.tachocloud.app.R.id.base_price)
        private val totalPriceTextView = itemView.findViewById<TextView>(com.tachocloud.app.R.id.total_price)
        private val currencyTextView = itemView.findViewById<TextView>(com.tachocloud.app.R.id.currency)
        private val whenBilledTextView = itemView.findViewById<TextView>(com.tachocloud.app.R.id.when_billed)

        init {
            // The holder is its own listener, set once in init rather than in bind, so rebinding
            // never adds listeners.
            containerView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // Every tap sends the same event whatever item is bound, and the stored item is not
            // read.
            subscriptionCallback.onSubscriptionCantBeChanged()
        }

        private fun updateNameText(context: Context, subscription: Subscription) {
            // A null nameId leaves the previous text, which on a recycled holder is the last bound
            // subscription's name.
            subscription.nameId?.let { nameTextView.text = context.getString(it) }
        }

        private fun updateWhenBilledText(context: Context, subscription: Subscription) {
            subscription.billedEveryId?.let { whenBilledTextView.text = context.getString(it) }
        }

        private fun updateBasePriceText(context: Context, price: Price, currencySymbol: String) {
            // Just the `price.base` amount formatted to two symbols after floating point.
            val basePriceText = "%.2f".format(price.base)
            // "%.2f" rounds to two decimals with the default locale's separator, so base 9.5 shows
            // "9.50", or "9,50" under a comma-decimal locale.
            basePriceTextView.text = basePriceText

            // First we check if the price is actually monthly with discount (by comparing base
            // price with total).
            val showsMonthlyPrice = price.base != price.total

            // Depending of the result we have to show appropriate text.
            currencyTextView.text = if (showsMonthlyPrice) {
                // Base 9.99 against total 59.94 differ, so the label becomes base_price_monthly
                // filled with the symbol, while equal amounts show only the symbol.
                context.getString(com.tachocloud.app.R.string.base_price_monthly, currencySymbol)
            } else {
                currencySymbol
            }
        }

        private fun updateTotalPriceText(
            context: Context,
            subscriptionType: String,
            price: Price,
            currencySymbol: String,
        ) {
            // The total uses its own toString, not two-decimal formatting, so total 59.94 with "€"
            // gives "59.94 €".
            val totalPriceText = "${price.total} $currencySymbol"

            // Only the known plan types show a total price.
            when (subscriptionType) {
                "subscription_plan_1",
                "subscription_plan_2",
                "subscription_plan_3",
                -> {
                    // Any other type leaves totalPriceTextView unchanged.
                    totalPriceTextView.text = context.getString(com.tachocloud.app.R.string.x_in_total, totalPriceText)
                }
            }
        }

        override fun bind(item: SubscriptionListItem.SubscriptionItem) {
            val context = itemView.context
            this.item = item

            updateNameText(context, item.subscription)

            // With no price, none of the price views are written, and they keep earlier contents.
            item.subscription.price?.let { price ->
                // Naive attempt to get the proper currency symbol.
                val currencySymbol = runCatching {
                    // Currency.getInstance throws for a code that is not an ISO 4217 currency, and
                    // the fallback is the raw code. The symbol depends on the default locale, so
                    // "USD" can give "$" or "US$".
                    Currency.getInstance(price.currency).symbol
                }.getOrElse { price.currency }

                updateBasePriceText(context, price, currencySymbol)
                // The !! throws NullPointerException when the subscription has no type.
                updateTotalPriceText(context, item.subscription.type!!, price, currencySymbol)
            }

            updateWhenBilledText(context, item.subscription)
        }
    }
}
