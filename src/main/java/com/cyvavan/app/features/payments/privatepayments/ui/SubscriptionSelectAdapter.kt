/*
 * Lists subscriptions as selectable rows showing a name, a base price with its currency, a total
 * for three specific plan types, and the billing period. The adapter keeps the RecyclerView it is
 * attached to. A row click walks the holders through that RecyclerView so that only those whose
 * subscription type matches the clicked one stay checked, and it reports the click to the supplied
 * callback. The row matching currentSubscriptionType starts checked, and the last row hides its
 * divider.
 */
package com.cyvavan.app.features.payments.privatepayments.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.view.isGone
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.divider.MaterialDivider
import com.tachocloud.app.R
import com.cyvavan.app.features.subscriptions.models.Price
import com.cyvavan.app.features.subscriptions.models.Subscription
import com.cyvavan.app.features.subscriptions.models.billedEveryId
import com.cyvavan.app.features.subscriptions.models.nameId
import java.util.Currency
import app.util2.tintButtons

class SubscriptionSelectAdapter(
    val subscriptions: List<Subscription>,
    val currentSubscriptionType: String?,
    val onSubscriptionClickListener: ((Subscription) -> Unit),
) : RecyclerView.Adapter<SubscriptionSelectAdapter.ViewHolder>() {

    /**
     * Declared inner so that the click handler can reach the adapter's recyclerView and callback.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val containerView = itemView.findViewById<View>(R.id.container)
        private val nameTextView = itemView.findViewById<TextView>(R.id.name)
        private val basePriceTextView = itemView.findViewById<TextView>(R.id.base_price)
        private val totalPriceTextView = itemView.findViewById<TextView>(R.id.total_price)
        private val currencyTextView = itemView.findViewById<TextView>(R.id.currency)
        private val whenBilledTextView = itemView.findViewById<TextView>(R.id.when_billed)
        private val selectCheckBox = itemView.findViewById<AppCompatCheckBox>(R.id.cb_select_subscription)
        private val selectDivider = itemView.findViewById<MaterialDivider>(R.id.divider_selectable_subscription)

        /**
         * Set on every bind and read by other holders during a click to compare types.
         */
        lateinit var subscription: Subscription

        fun bind(subscription: Subscription, isLast: Boolean) {
            val context = itemView.context
            this.subscription = subscription
            updateNameText(context, subscription)

            var currency: String? = null
            // With no price, currency stays null and both price views keep whatever text they
            // already had.
            subscription.price?.let { price ->
                // Falls back to the currency code when no symbol can be resolved
                currency = try { Currency.getInstance(price.currency).symbol } catch (e: Throwable) { price.currency }
                // currency is a var captured by the lambda, so it is copied into a non-null local
                // before being passed on.
                val c = currency!!
                updateBasePriceText(context, price, c)
                // Whenever a price exists, subscription.type is asserted non-null here.
                updateTotalPriceText(context, subscription.type!!, price, c)
            }
            updateWhenBilledText(context, subscription)

            tintButtons(context, arrayOf(selectCheckBox))

            // Wired during bind, so the handler closes over this row's subscription.
            containerView.setOnClickListener {
                for (i in 0 until recyclerView.childCount) {
                    val iterationViewHolder = recyclerView.findViewHolderForAdapterPosition(i) as ViewHolder
                    // Each holder is checked only if its type equals the clicked type; for
                    // example, clicking a row of type "A" unchecks rows of type "B".
                    iterationViewHolder.selectCheckBox.isChecked = subscription.type == iterationViewHolder.subscription.type
                    onSubscriptionClickListener.invoke(subscription)
                }
            }

            // Only ever sets checked. With currentSubscriptionType "A", the row of type "A" starts
            // checked, and a null current type also matches rows whose type is null.
            if (currentSubscriptionType == subscription.type) selectCheckBox.isChecked = true
            // The adapter passes isLast as true only for the final position.
            if (isLast) selectDivider.isGone = true
        }

        private fun updateNameText(context: Context, subscription: Subscription) {
            val name = subscription.nameId
            if (name != null) {
                nameTextView.text = context.getString(name)
            }
        }

        private fun updateBasePriceText(context: Context, price: Price, currency: String) {
            val basePrice = price.base
            // The base price is shown with two decimals, for example 9.5 becomes "9.50", and the
            // decimal separator follows the default locale.
            basePriceTextView.text = String.format("%.2f", basePrice)
            // When base and total differ, the currency is wrapped in the base_price_monthly
            // string; when they are equal, only the bare currency is shown.
            val currencyText = if (basePrice != price.total) {
                context.getString(R.string.base_price_monthly, currency)
            } else {
                currency
            }

            currencyTextView.text = currencyText
        }

        private fun updateTotalPriceText(context: Context, type: String, price: Price, currency: String) {
            // The total and the currency are joined by a space and used only for the three listed
            // plan types; any other type leaves totalPriceTextView unchanged.
            val totalPriceText = "${price.total} $currency"

            when (type) {
                "subscription_plan_1",
                "subscription_plan_2",
                "subscription_plan_3" -> totalPriceTextView.text = context.getString(R.string.x_in_total, totalPriceText)
            }
        }

        private fun updateWhenBilledText(context: Context, subscription: Subscription) {
            // When the subscription has no billing-period string id, the view keeps its previous
            // text.
            val billedEveryId = subscription.billedEveryId
            if (billedEveryId != null) {
                whenBilledTextView.text = context.getString(billedEveryId)
            }
        }
    }
    /**
     * Assigned in onAttachedToRecyclerView; reading it before attachment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var recyclerView: RecyclerView

    override fun getItemCount(): Int = subscriptions.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The second argument is true only for the last index; with 3 items, only position 2 gets
        // true.
        holder.bind(subscriptions[position], position == subscriptions.size - 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.holder_selectable_subscription, parent, false),
        )
}
