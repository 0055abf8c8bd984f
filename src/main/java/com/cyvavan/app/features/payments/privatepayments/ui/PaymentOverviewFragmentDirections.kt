/*
 * Builds the navigation directions for two actions that carry a payment method string into their
 * target screens. Callers use the companion factories and get back plain NavDirections. The
 * private data classes give the NavController the action id and a Bundle holding the value under
 * the "paymentMethod" key.
 */
package com.cyvavan.app.features.payments.privatepayments.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tachocloud.app.R

class PaymentOverviewFragmentDirections private constructor() {
    /**
     * Being a data class gives equality by paymentMethod, so two directions built from the same
     * method compare equal.
     */
    private data class ActionPaymentsOverviewFragmentToSubscriptionSelectFragment(
        val paymentMethod: String
    ) : NavDirections {
        override fun getActionId() = R.id.action_paymentsOverviewFragment_to_subscriptionSelectFragment

        override fun getArguments(): Bundle =
            Bundle().apply {
                // The labelled this selects the data class's property, because inside apply the
                // receiver is the Bundle.
                putString("paymentMethod", this@ActionPaymentsOverviewFragmentToSubscriptionSelectFragment.paymentMethod)
            }
    }

    private data class ActionOpenRemovePaymentConfirmDialogFragment(
        val paymentMethod: String
    ) : NavDirections {
        override fun getActionId() = R.id.action_openRemovePaymentConfirmDialogFragment

        override fun getArguments(): Bundle =
            Bundle().apply {
                putString("paymentMethod", this@ActionOpenRemovePaymentConfirmDialogFragment.paymentMethod)
            }
    }

    companion object {
        fun actionPaymentsOverviewFragmentToSubscriptionSelectFragment(paymentMethod: String):
                NavDirections = ActionPaymentsOverviewFragmentToSubscriptionSelectFragment(paymentMethod)

        fun actionOpenRemovePaymentConfirmDialogFragment(paymentMethod: String):
                NavDirections = ActionOpenRemovePaymentConfirmDialogFragment(paymentMethod)
    }
}
