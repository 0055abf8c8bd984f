/*
 * A sealed row model for the change-subscription list, where each subclass passes a fixed id that
 * the adapter's diffing uses.
 */
package com.cyvavan.app.features.changesubscription.ui

import androidx.annotation.StringRes
import com.cyvavan.app.features.subscriptions.models.Subscription

sealed class ChangeSubscriptionListItem(val id: Int = NO_ID) {

    data class SubscriptionItem(
        val subscription: Subscription,
        val isCurrent: Boolean
    ) : ChangeSubscriptionListItem(SUBSCRIPTION_ID)

    data class ChooseButtonItem(
        @StringRes val titleResId: Int,
        val subscription: Subscription?,
        val isEnabled: Boolean
    ) : ChangeSubscriptionListItem(CHOOSE_BUTTON_ID)

    data class CancelButtonItem(@StringRes val titleResId: Int) : ChangeSubscriptionListItem(CANCEL_BUTTON_ID)

    companion object {
        /**
         * Ids are derived from NO_ID: the subscription row is 0, the choose button 1 and the
         * cancel button 2. NO_ID itself is only the constructor default, and no subclass uses it.
         */
        private const val NO_ID = -1

        private const val SUBSCRIPTION_ID = NO_ID + 1
        private const val CHOOSE_BUTTON_ID = NO_ID + 2
        private const val CANCEL_BUTTON_ID = NO_ID + 3
    }
}
