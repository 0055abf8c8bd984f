/*
 * Picks which screen opens when the user starts paying, based on the stored subscription, trial
 * and personal-data state.
 */
package com.cyvavan.app.features.payments

import android.content.Context
import com.cyvavan.app.features.info.InfoActivity
import com.cyvavan.app.features.info.model.InfoKind
import com.cyvavan.app.features.payments.privatepayments.ui.PaymentsActivity
import com.cyvavan.app.features.persondata.PersonDataActivity
import com.cyvavan.app.features.subscriptions.SubscriptionActivity
import app.preferences.UserPreferences

class PaymentsRouter(
    private val userPreferences: UserPreferences
) {

    fun startPaymentFlow(from: Context?) {
        // With a null context nothing opens and no check runs.
        if (from == null) {
            return
        }

        when {
            // The branches are tested top to bottom and the first true one wins. So an expired
            // subscription shows the info screen even if the trial never started, and the payments
            // screen opens only when all three checks pass.
            userPreferences.isSubscriptionExpired -> {
                InfoActivity.open(from, InfoKind.INFO)
            }
            !userPreferences.isTrialStarted -> {
                SubscriptionActivity.open(from)
            }
            !userPreferences.hasPersonalData() -> {
                PersonDataActivity.open(from)
            }
            else -> {
                PaymentsActivity.open(from)
            }
        }
    }
}
