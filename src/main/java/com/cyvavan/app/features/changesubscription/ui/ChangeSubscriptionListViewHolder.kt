/*
 * Binds the rows of a subscription change list: subscription rows showing a radio state, name,
 * billing period and prices, plus a choose button row and a cancel button row. Each holder is tied
 * to one ChangeSubscriptionListItem subtype through the sealed base's type parameter. Because
 * RecyclerView reuses holders, bind runs again for every new item and rewrites the texts and click
 * listeners. In the code shown, user actions leave only through the ChangeSubscriptionCallback
 * given to each holder: a tapped subscription row and the choose button each pass along a
 * subscription, while cancel passes nothing.
 */
package com.cyvavan.app.features.changesubscription.ui

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.tachocloud.app.R
import com.cyvavan.app.features.changesubscription.ui.ChangeSubscriptionListItem.CancelButtonItem
import com.cyvavan.app.features.changesubscription.ui.ChangeSubscriptionListItem.ChooseButtonItem
import com.cyvavan.app.features.changesubscription.ui.ChangeSubscriptionListItem.SubscriptionItem
import com.cyvavan.app.features.subscriptions.models.Price
import com.cyvavan.app.features.subscriptions.models.billedEveryId
import com.cyvavan.app.features.subscriptions.models.nameId

import java.util.Currency

/**
 * The type parameter lets each subclass declare bind for its own item subtype, so no holder has to
 * cast its item.
 */
sealed class ChangeSubscriptionListViewHolder<Item : ChangeSubscriptionListItem>(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: Item)

    class SubscriptionViewHolder(
        itemView: View,
        private val callback: ChangeSubscriptionListAdapter.ChangeSubscriptionCallback
    ) : ChangeSubscriptionListViewHolder<SubscriptionItem>(itemView) {

        // Views are looked up once when the holder is created and reused on every later bind.
        private val container = itemView.findViewById<ConstraintLayout>(R.id.container)
        private val radioImageView = itemView.findViewById<ImageView>(R.id.radio)
        private val nameTextView = itemView.findViewById<TextView>(R.id.name)
        private val billedEveryTextView = itemView.findViewById<TextView>(R.id.billed_every)
        // Holds the total price text and is cleared together with priceTextView when the item has
        // no price.
        private val billedPriceTextView = itemView.findViewById<TextView>(R.id.expires_at)
        private val priceTextView = itemView.findViewById<TextView>(R.id.price)

        override fun bind(item: SubscriptionItem) {
            val context = itemView.context

            updateRadioImage(context, item.isCurrent)
            updateSubscriptionName(context, item)
            updateSubscriptionBilledEvery(context, item)
            updateTotalPriceText(context, item)
            // With no price, the monthly and total texts are cleared so this recycled holder does
            // not show what an earlier bind set.
            item.subscription.price?.also {
                updateMonthlyPrice(context, it)
            } ?: run {
                priceTextView.text = null
                billedPriceTextView.text = null
            }

            // The listener is replaced on each bind, so a recycled holder reports the subscription
            // of the item it now shows.
            container.setOnClickListener {
                callback.onSubscriptionChanged(item.subscription)
            }
        }

        private fun updateMonthlyPrice(context: Context, price: Price) {
            // Falls back to the currency code when no symbol can be resolved
            val currency = runCatching {
                Currency.getInstance(price.currency).symbol
            }.getOrElse { price.currency }
            // String.format uses the default locale, so a base of 9.5 gives "9.50" or "9,50",
            // followed by a space and the symbol, before it goes into base_price_monthly.
            val formattedPrice = String.format("%.2f $currency", price.base)
            priceTextView.text = context.getString(R.string.base_price_monthly, formattedPrice)
        }

        private fun updateRadioImage(context: Context, isCurrent: Boolean) {
            val resId = if (isCurrent) {
                R.drawable.ic_radio_on
            } else {
                R.drawable.ic_radio_off
            }

            // The radio drawable is set as the view's background, not as its image content.
            radioImageView.background = ContextCompat.getDrawable(context, resId)
        }

        private fun updateSubscriptionBilledEvery(context: Context, item: SubscriptionItem) {
            // The id is converted to Int and used as a string resource id; when it is null, this
            // text view is not touched.
            item.subscription.billedEveryId?.also {
                billedEveryTextView.text = context.getString(it.toInt())
            }
        }

        private fun updateSubscriptionName(context: Context, item: SubscriptionItem) {
            // Same pattern as the billing period: a null nameId leaves the name view as it was.
            item.subscription.nameId?.also {
                nameTextView.text = context.getString(it.toInt())
            }
        }

        private fun updateTotalPriceText(context: Context, item: SubscriptionItem) {
            item.subscription.price?.also {
                // Built with plain string templates, unlike the monthly price: the total is
                // written with its own toString and no rounding, and the raw currency code is
                // used, so a total that prints as 99.0 with "EUR" gives "99.0 EUR".
                val formattedPrice = "${it.total} ${it.currency}"
                // Only these three type values set the text; for any other type this method leaves
                // the view unchanged.
                when (item.subscription.type) {
                    "subscription_plan_1" -> {
                        billedPriceTextView.text = context.getString(
                            R.string.x_in_total,
                            formattedPrice
                        )
                    }
                    "subscription_plan_2" -> {
                        billedPriceTextView.text = context.getString(
                            R.string.x_in_total,
                            formattedPrice
                        )
                    }
                    "subscription_plan_3" -> {
                        billedPriceTextView.text = context.getString(
                            R.string.x_in_total,
                            formattedPrice
                        )
                    }
                }
            }
        }
    }

    class ChooseButtonViewHolder(
        itemView: View,
        private val callback: ChangeSubscriptionListAdapter.ChangeSubscriptionCallback
    ) : ChangeSubscriptionListViewHolder<ChooseButtonItem>(itemView) {

        private val chooseButton = itemView.findViewById<Button>(R.id.next)

        override fun bind(item: ChooseButtonItem) {
            // The label and the enabled state are both taken from the item on every bind.
            chooseButton.text = itemView.resources.getString(item.titleResId)
            // A disabled button does not deliver clicks, so onSubscriptionSelected only fires
            // while the item is enabled.
            chooseButton.isEnabled = item.isEnabled

            chooseButton.setOnClickListener {
                callback.onSubscriptionSelected(item.subscription)
            }
        }
    }

    class CancelButtonViewHolder(
        itemView: View,
        private val callback: ChangeSubscriptionListAdapter.ChangeSubscriptionCallback
    ) : ChangeSubscriptionListViewHolder<CancelButtonItem>(itemView) {

        private val cancelButton = itemView.findViewById<Button>(R.id.secondaryNext)

        override fun bind(item: CancelButtonItem) {
            cancelButton.text = itemView.resources.getString(item.titleResId)

            // Cancel needs no item data, so the callback is called without arguments.
            cancelButton.setOnClickListener {
                callback.onCancelClicked()
            }
        }
    }
}
