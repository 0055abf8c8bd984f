/*
 * Holds the optional notice item and three optional sections of the payments screen and flattens
 * them into one list of items for display. The Builder collects each part through chainable
 * setters, and build() hands them to the constructor in a fixed argument order. list() then emits
 * the notice first, followed by the items of the subscription, pending subscription and payment
 * methods sections, skipping any part left null.
 */
package com.cyvavan.app.features.payments.ui

class PaymentsList(
        private val noticeItem: PaymentsListItem.NoticeItem?,
        private val subscriptionSection: PaymentsListSection?,
        private val subscriptionPendingSection: PaymentsListSection?,
        private val paymentMethodsSection: PaymentsListSection?
) {

    /**
     * Every part defaults to null, and each setter returns this same builder through apply so
     * calls can be chained before build().
     */
    data class Builder(
            var noticeItem: PaymentsListItem.NoticeItem? = null,
            var subscriptionSection: PaymentsListSection? = null,
            var subscriptionPendingSection: PaymentsListSection? = null,
            var paymentMethodsSection: PaymentsListSection? = null
    ) {

        fun noticeItem(noticeItem: PaymentsListItem.NoticeItem?) = apply { this.noticeItem = noticeItem }

        fun subscriptionSection(subscriptionSection: PaymentsListSection?) = apply { this.subscriptionSection = subscriptionSection }

        fun subscriptionPendingSection(subscriptionPendingSection: PaymentsListSection?) = apply { this.subscriptionPendingSection = subscriptionPendingSection }

        fun paymentMethodsSection(paymentMethodsSection: PaymentsListSection?) = apply { this.paymentMethodsSection = paymentMethodsSection }

        fun build() = PaymentsList(noticeItem, subscriptionSection, subscriptionPendingSection, paymentMethodsSection)
    }

    /**
     * Builds a new list on each call; with every part null it returns an empty list, and a
     * section's items keep their own order within it.
     */
    fun list(): List<PaymentsListItem> {
        val list = mutableListOf<PaymentsListItem>()
        noticeItem?.let { list.add(it) }
        subscriptionSection?.let { list.addAll(it.items) }
        subscriptionPendingSection?.let { list.addAll(it.items) }
        paymentMethodsSection?.let { list.addAll(it.items) }
        return list
    }
}
