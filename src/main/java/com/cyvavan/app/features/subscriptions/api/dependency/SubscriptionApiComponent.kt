package com.cyvavan.app.features.subscriptions.api.dependency

import com.cyvavan.app.features.subscriptions.api.repository.SubscriptionRepository

/**
 * Hands the subscription repository to the screens' components.
 */
interface SubscriptionApiComponent {

    fun getSubscriptionRepository(): SubscriptionRepository
}
