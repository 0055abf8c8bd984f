/*
 * Models the rows of the payments screen as a sealed hierarchy whose id carries one fixed constant
 * per row type, shared by every instance of that type. NoticeItem.from picks which notice, if any,
 * heads the list, based on the saved payment methods.
 */
package com.cyvavan.app.features.payments.ui

import androidx.annotation.StringRes
import com.tachocloud.app.R
import com.cyvavan.app.features.payments.models.PaymentMethod
import com.cyvavan.app.features.subscriptions.models.Subscription

/**
 * id is a per-type constant rather than a per-item key, so two PaymentMethodItem rows have the
 * same id. PaymentsListItemDecoration compares holder view types with these constants to choose
 * spacing.
 */
sealed class PaymentsListItem(val id: Int = NO_ID) {

    data class NoticeItem(@StringRes val noticeResId: Int, val kind: Kind) : PaymentsListItem(NOTICE_ID) {
        enum class Kind {
            ERROR,
            MESSAGE,
        }

        companion object {
            /**
             * The empty-list check comes first: with no saved methods the confirmation message is
             * returned even if paymentMethod is expired. A null paymentMethod with a non-empty
             * list yields null.
             */
            fun from(
                paymentMethod: PaymentMethod?,
                paymentMethods: List<PaymentMethod>
            ): NoticeItem? = if (paymentMethods.isEmpty()) {
                NoticeItem(
                    noticeResId = R.string.to_confirm_its_your_card_we_will_charge,
                    kind = Kind.MESSAGE,
                )
            } else if (paymentMethod?.isExpired == true) {
                NoticeItem(
                    noticeResId = R.string.notice_card_expired,
                    kind = Kind.ERROR,
                )
            } else {
                null
            }
        }
    }

    data class SectionHeaderItem(@StringRes val titleResId: Int, @StringRes val actionResId: Int?) :
        PaymentsListItem(SECTION_HEADER_ID)

    data class SubscriptionItem(val subscription: Subscription) : PaymentsListItem(SUBSCRIPTION_ID)
    data class SubscriptionExpiresItem(val expiresAt: Long) : PaymentsListItem(SUBSCRIPTION_EXPIRES_ID)

    data class EmptyMessageItem(@StringRes val titleResId: Int) : PaymentsListItem(EMPTY_PAYMENT_METHODS_ID)
    data class PaymentMethodItem(val paymentMethod: PaymentMethod, @StringRes val removeResId: Int, val isCurrent: Boolean) :
        PaymentsListItem(PAYMENT_METHOD_ID)

    data class ButtonItem(@StringRes val textResId: Int) : PaymentsListItem(BUTTON_ID)

    companion object {
        const val NO_ID = -1
        const val NOTICE_ID = 0
        const val SECTION_HEADER_ID = 1
        const val SUBSCRIPTION_ID = 2
        const val SUBSCRIPTION_EXPIRES_ID = 3
        const val EMPTY_PAYMENT_METHODS_ID = 4
        const val PAYMENT_METHOD_ID = 5
        const val BUTTON_ID = 6
    }
}
