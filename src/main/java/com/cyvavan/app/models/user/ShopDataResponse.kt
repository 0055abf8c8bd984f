/*
 * Immutable holder for the shop's product prices, descriptions and delivery, returns and payment
 * details, populated from a shop data response.
 */
package com.cyvavan.app.models.user

data class ShopDataResponse(
    val readerTitle: String,
    val readerPrice: Int,
    val adapterPrice: Int,
    val subscriptionPlanPrice: Int,
    val readerDescription: String,
    val adapterDescription: String,
    val shippingAddress: String,
    val deliveryTime: String,
    val returns: String,
    val paymentType: String
)
