/*
 * Holds a response code and a nullable Subscription result.
 */
package com.cyvavan.app.features.subscriptions.models

data class SubscriptionResponse(
        val code: Int,
        val result: Subscription?
)
