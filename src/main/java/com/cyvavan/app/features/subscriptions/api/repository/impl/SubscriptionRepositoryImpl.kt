package com.cyvavan.app.features.subscriptions.api.repository.impl

import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.core.networking.getBodyOrFailure
import com.cyvavan.app.core.networking.getFailure
import com.cyvavan.app.features.subscriptions.api.repository.SubscriptionRepository
import com.cyvavan.app.features.subscriptions.api.services.SubscriptionService
import com.cyvavan.app.features.subscriptions.models.SubscriptionsResponse

class SubscriptionRepositoryImpl(
    private val subscriptionService: SubscriptionService
) : SubscriptionRepository {

    override suspend fun getSubscriptions(key: String): Response<SubscriptionsResponse, Failure> {
        // Fallback failure handed to getBodyOrFailure when the reply carries no usable body.
        val defFailure = Failure(Failure.Kind.UNEXPECTED, null)
        // Any Throwable from starting the call or awaiting it becomes a Response with a null body
        // and a mapped failure.
        return try {
            subscriptionService.getSubscriptionsAsync(key)
                .await()
                .let { body ->
                    body.getBodyOrFailure(defFailure)
                }
        } catch (ex: Throwable) {
            Response(null, ex.getFailure())
        }
    }
}
