package com.cyvavan.app.features.subscriptions.api.repository

import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.features.subscriptions.models.SubscriptionsResponse

/**
 * Callers get success or failure in one Response value.
 */
interface SubscriptionRepository {

    suspend fun getSubscriptions(key: String): Response<SubscriptionsResponse, Failure>
}
