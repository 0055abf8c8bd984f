/*
 * Renders each kind of row in the payments list into its inflated view, one holder class per item
 * type. Each holder looks up its child views once when it is built, and `bind` copies an item's
 * values into them each time the holder is reused for a new position. Holders that take a
 * `PaymentsCallback` forward clicks to it and change nothing else themselves. Some views are set
 * only when the item carries a non-null value, so those views keep whatever an earlier bind left
 * on them.
 */
package com.cyvavan.app.features.payments.ui

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.tachocloud.app.R
import com.cyvavan.app.core.extensions.setVisible
import com.cyvavan.app.features.payments.models.cardImageResId
import com.cyvavan.app.features.payments.ui.PaymentsListItem.ButtonItem
import com.cyvavan.app.features.payments.ui.PaymentsListItem.EmptyMessageItem
import com.cyvavan.app.features.payments.ui.PaymentsListItem.NoticeItem
import com.cyvavan.app.features.payments.ui.PaymentsListItem.PaymentMethodItem
import com.cyvavan.app.features.payments.ui.PaymentsListItem.SectionHeaderItem
import com.cyvavan.app.features.payments.ui.PaymentsListItem.SubscriptionExpiresItem
import com.cyvavan.app.features.payments.ui.PaymentsListItem.SubscriptionItem
import com.cyvavan.app.features.subscriptions.models.billedEveryId
import com.cyvavan.app.features.subscriptions.models.nameId
import app.util2.DateUtils2
import java.util.Currency
import java.util.concurrent.TimeUnit

/**
 * The `Item` type parameter ties each subclass to exactly one `PaymentsListItem` subtype, so
 * whoever creates holders must pair each row with the holder for its item type.
 */
sealed class PaymentsListViewHolder<Item : PaymentsListItem>(view: View) :
    RecyclerView.ViewHolder(view) {

    /**
     * Runs on every reuse of the holder, so it must overwrite any view state that differs between
     * items.
     */
    abstract fun bind(item: Item)

    class SubscriptionExpiresViewHolder(itemView: View) :
        PaymentsListViewHolder<SubscriptionExpiresItem>(itemView) {
        private val activeTillTextView: TextView = itemView.findViewById(R.id.active_till)

        override fun bind(item: SubscriptionExpiresItem) {
            // `expiresAt` holds seconds and `formatDate` receives milliseconds, so 1,700,000,000 s
            // becomes 1,700,000,000,000 ms before formatting.
            val subscriptionExpireTime = TimeUnit.SECONDS.toMillis(item.expiresAt)
            // A time of zero or below counts as no active subscription and shows the expired text
            // instead of a date; the `Int` constant is widened to `Long` for the comparison.
            if (subscriptionExpireTime <= SUBSCRIPTION_NOT_PRESENT_TIME) {
                activeTillTextView.text = itemView.resources.getString(R.string.subcription_expired)
            } else {
                activeTillTextView.text = itemView.resources.getString(
                    R.string.subscription_active_till,
                    DateUtils2.instance.formatDate(subscriptionExpireTime)
                )
            }
        }

        companion object {
            private const val SUBSCRIPTION_NOT_PRESENT_TIME: Int = 0
        }
    }

    class SubscriptionViewHolder(itemView: View) :
        PaymentsListViewHolder<SubscriptionItem>(itemView) {
        private val nameTextView: TextView = itemView.findViewById(R.id.name)
        private val billedEveryTextView: TextView = itemView.findViewById(R.id.billed_every)
        private val expiresAtTextView: TextView = itemView.findViewById(R.id.expires_at)
        private val priceTextView: TextView = itemView.findViewById(R.id.price)

        override fun bind(item: SubscriptionItem) {
            val context = itemView.context

            // When `nameId` is null the name text is not touched and keeps its previous value.
            item.subscription.nameId?.let {
                nameTextView.text = itemView.resources.getString(it)
            }
            // Visibility follows the same null check as the text below, so a null `billedEveryId`
            // hides the view rather than leaving stale text on screen.
            billedEveryTextView.setVisible(item.subscription.billedEveryId != null)
            item.subscription.billedEveryId?.let {
                billedEveryTextView.text = itemView.resources.getString(it)
            }

            // When `expiresAt` is null neither the text nor the visibility of this view changes;
            // otherwise the seconds are converted to milliseconds, as in the expiry row.
            item.subscription.expiresAt?.let {
                val expiresAtTime = TimeUnit.SECONDS.toMillis(it.toLong())
                expiresAtTextView.text = context.getString(
                    R.string.subscription_active_till,
                    DateUtils2.instance.formatDate(expiresAtTime)
                )
            }

            priceTextView.setVisible(item.subscription.price != null)
            item.subscription.price?.let { price ->
                val currency = try {
                    Currency.getInstance(price.currency)
                } catch (t: Throwable) {
                    null
                }

                val base = price.base
                // Fall back to the raw currency code when it is not a known currency
                val currencySymbol = currency?.symbol ?: price.currency
                // `%.2f` rounds to two decimals using the default locale, so a base of 9.5 with
                // symbol € becomes "9.50 €", and some locales write "9,50 €".
                priceTextView.text = context.getString(
                    R.string.base_price_monthly,
                    String.format("%.2f $currencySymbol", base)
                )
            }
        }
    }

    class SectionHeaderViewHolder(
        itemView: View,
        private val paymentsCallback: PaymentsListAdapter.PaymentsCallback
    ) :
        PaymentsListViewHolder<SectionHeaderItem>(itemView) {
        private val titleTextView: TextView = itemView.findViewById(R.id.title)
        private val actionTextView: TextView = itemView.findViewById(R.id.action)

        override fun bind(item: SectionHeaderItem) {
            titleTextView.text = itemView.resources.getString(item.titleResId)
            // The listener is installed even when the action is hidden, and it always reports an
            // edit-subscription click whatever text `actionResId` supplies.
            actionTextView.setOnClickListener {
                paymentsCallback.onEditSubscriptionClicked()
            }

            if (item.actionResId != null) {
                actionTextView.text = itemView.resources.getString(item.actionResId)
                actionTextView.visibility = View.VISIBLE
            } else {
                // GONE rather than INVISIBLE, so the header takes no space for a missing action.
                actionTextView.visibility = View.GONE
            }
        }
    }

    class EmptyMessageViewHolder(itemView: View) :
        PaymentsListViewHolder<EmptyMessageItem>(itemView) {
        private val titleTextView: TextView = itemView.findViewById(R.id.title)

        override fun bind(item: EmptyMessageItem) {
            titleTextView.text = itemView.resources.getString(item.titleResId)
        }
    }

    class NoticeViewHolder(itemView: View) : PaymentsListViewHolder<NoticeItem>(itemView) {
        private val container: ConstraintLayout = itemView.findViewById(R.id.container)
        private val noticeTextView: TextView = itemView.findViewById(R.id.notice)

        override fun bind(item: NoticeItem) {
            val context = itemView.context
            noticeTextView.text = context.getString(item.noticeResId)
            // Any kind other than MESSAGE or ERROR leaves the background and text color from the
            // previous bind.
            when (item.kind) {
                NoticeItem.Kind.MESSAGE -> updateMessageStyle(context)
                NoticeItem.Kind.ERROR -> updateErrorStyle(context)
                else -> {
                    /* empty */
                }
            }
        }

        /**
         * Sets both the background and the text color, so switching between the two styles fully
         * replaces the other style.
         */
        private fun updateErrorStyle(context: Context) {
            container.background =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.holder_list_notice_error_background
                )
            noticeTextView.setTextColor(ContextCompat.getColor(context, R.color.tomato_two))
        }

        private fun updateMessageStyle(context: Context) {
            container.background =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.holder_list_notice_message_background
                )
            noticeTextView.setTextColor(ContextCompat.getColor(context, R.color.gunmetal))
        }
    }

    class PaymentMethodViewHolder(
        itemView: View,
        private val paymentsCallback: PaymentsListAdapter.PaymentsCallback
    ) :
        PaymentsListViewHolder<PaymentMethodItem>(itemView) {
        private val container: View = itemView.findViewById(R.id.container)
        private val cardImageView: ImageView = itemView.findViewById(R.id.card_image)
        private val cardTypeTextView: TextView = itemView.findViewById(R.id.card_type)
        private val detailsTextView: TextView = itemView.findViewById(R.id.details)
        private val removeTextView: TextView = itemView.findViewById(R.id.remove)
        private val activateSwitch: SwitchCompat = itemView.findViewById(R.id.activate_switch)

        override fun bind(item: PaymentMethodItem) {
            val isExpired = item.paymentMethod.isExpired
            // A null `isExpired` skips this block and leaves the background from the previous
            // bind.
            if (isExpired != null) {
                container.background = if (isExpired) {
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.holder_payments_list_payment_method_error_background
                    )
                } else {
                    ContextCompat.getDrawable(
                        itemView.context,
                        R.drawable.holder_payments_list_payment_method_normal_background
                    )
                }
            }
            cardImageView.setImageDrawable(
                ContextCompat.getDrawable(itemView.context, item.paymentMethod.cardImageResId)
            )
            cardTypeTextView.text = item.paymentMethod.type
            detailsTextView.text = item.paymentMethod.details
            removeTextView.text = itemView.resources.getString(item.removeResId)
            // Re-registered on every bind, so the lambda captures the payment method of the item
            // now shown, not the one from an earlier position.
            removeTextView.setOnClickListener { paymentsCallback.onRemovePaymentMethodClicked(item.paymentMethod) }
            activateSwitch.isChecked = item.isCurrent
            // By the time `onClick` runs, `SwitchCompat` has already flipped its own checked
            // state. The callback therefore receives the negation of `item.isCurrent` rather than
            // the switch's state, and the switch is then reset, so it only changes when a new item
            // is bound.
            activateSwitch.setOnClickListener {
                paymentsCallback.onTogglePaymentMethodClicked(
                    item.paymentMethod,
                    !item.isCurrent
                )
                // Keep showing the item's current state; the callback handles the change
                activateSwitch.isChecked = item.isCurrent
            }
        }
    }

    class ButtonViewHolder(
        itemView: View,
        private val paymentsCallback: PaymentsListAdapter.PaymentsCallback
    ) :
        PaymentsListViewHolder<ButtonItem>(itemView) {
        private val paymentMethodButton: Button = itemView.findViewById(R.id.next)

        override fun bind(item: ButtonItem) {
            paymentMethodButton.text = itemView.resources.getString(item.textResId)
            // The label comes from the item, but a click always reports an add-payment-method
            // request.
            paymentMethodButton.setOnClickListener {
                paymentsCallback.onAddPaymentMethodClicked()
            }
        }
    }
}
