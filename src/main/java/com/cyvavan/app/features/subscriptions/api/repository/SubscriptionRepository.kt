package com.cyvavan.app.features.subscriptions.api.repository

import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.features.subscriptions.models.SubscriptionResponse
import com.cyvavan.app.features.subscriptions.models.SubscriptionsResponse

/**
 * Callers get success or failure in one Response value.
 */
interface SubscriptionRepository {

    suspend fun getSubscriptions(key: String): Response<SubscriptionsResponse, Failure>

    /** The user's current plan. */
    suspend fun getSubscription(key: String): Response<SubscriptionResponse, Failure>

    /** The plan that follows when the current period ends, if one is chosen. */
    suspend fun getSubscriptionPending(key: String): Response<SubscriptionResponse, Failure>

    /** Chooses the plan of [subscriptionType] as the next one; answers the pending plan. */
    suspend fun postSubscription(key: String, subscriptionType: String?): Response<SubscriptionResponse, Failure>
}
