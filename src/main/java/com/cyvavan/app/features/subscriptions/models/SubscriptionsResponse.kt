/*
 * Response to the list call: a status code and subscriptions.
 */
package com.cyvavan.app.features.subscriptions.models

data class SubscriptionsResponse(
    val code: Int,
    val result: List<Subscription>
)
