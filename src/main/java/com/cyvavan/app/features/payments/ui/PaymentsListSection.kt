/*
 * Builds the three sections of the payments list, each a header followed by its rows, from
 * subscription and payment method data. Each builder fills a mutable list inside apply and wraps
 * it in a PaymentsListSection. Edit actions on headers are withheld when the payment methods list
 * is known to be empty.
 */
package com.cyvavan.app.features.payments.ui

import com.tachocloud.app.R
import com.cyvavan.app.features.payments.models.PaymentMethod
import com.cyvavan.app.features.subscriptions.models.Subscription

data class PaymentsListSection(val items: List<PaymentsListItem>) {

    companion object {

        fun subscriptionPendingSectionFrom(
            pendingSubscription: Subscription?,
            paymentMethods: List<PaymentMethod>?,
        ): PaymentsListSection? = mutableListOf<PaymentsListItem>().apply {
            add(
                PaymentsListItem.SectionHeaderItem(
                    titleResId = R.string.next_subscription,
                    actionResId = if (paymentMethods?.isEmpty() == true) {
                        null
                    } else {
                        R.string.edit
                    }
                )
            )

            if (pendingSubscription != null) {
                add(PaymentsListItem.SubscriptionItem(pendingSubscription))
            } else {
                // Because apply is inline, this return leaves subscriptionPendingSectionFrom
                // itself and discards the header already added, so no pending subscription means
                // no section at all.
                return null
            }
        }.let { list ->
            PaymentsListSection(list)
        }

        fun subscriptionSectionFrom(
            subscription: Subscription?,
            paymentMethods: List<PaymentMethod>?,
            expiresAt: Long,
            hasPendingSubscription: Boolean
        ): PaymentsListSection = mutableListOf<PaymentsListItem>().apply {
            add(
                PaymentsListItem.SectionHeaderItem(
                    titleResId = R.string.current_subscription_plan,
                    actionResId = if (paymentMethods?.isEmpty() == true || hasPendingSubscription) {
                        null
                    } else {
                        R.string.edit
                    }
                )
            )
            if (subscription != null) {
                // Only trial subscriptions have expiresAt replaced by the passed value, converted
                // to Int; other types keep their own.
                if (subscription.type == "trial") {
                    val updatedSubscription = subscription.copy(expiresAt = expiresAt.toInt())
                    add(PaymentsListItem.SubscriptionItem(updatedSubscription))
                } else {
                    add(PaymentsListItem.SubscriptionItem(subscription))
                }
            } else {
                // With no subscription, the section holds only the header and this expiry row.
                add(PaymentsListItem.SubscriptionExpiresItem(expiresAt))
            }
        }.let { list -> PaymentsListSection(list) }

        fun paymentMethodsSectionFrom(
            paymentMethod: PaymentMethod?,
            paymentMethods: List<PaymentMethod>
        ): PaymentsListSection = mutableListOf<PaymentsListItem>().apply {
            add(PaymentsListItem.SectionHeaderItem(R.string.payment_methods, null))
            if (paymentMethods.isEmpty()) {
                addAll(
                    listOf(
                        PaymentsListItem.EmptyMessageItem(R.string.no_payment_methods_added),
                        PaymentsListItem.ButtonItem(R.string.add_payment_method)
                    )
                )
            } else {
                // A method is marked current when its id matches paymentMethod's id; a null
                // paymentMethod marks none.
                paymentMethods
                    .map { payment ->
                        PaymentsListItem.PaymentMethodItem(
                            payment,
                            R.string.remove_payment_method,
                            paymentMethod?.id == payment.id
                        )
                    }
                    .sortedBy { it.isCurrent.not() }
                    .let { addAll(it) }

                add(PaymentsListItem.ButtonItem(R.string.add_payment_method))
            }
        }.let { list -> PaymentsListSection(list) }
    }
}
