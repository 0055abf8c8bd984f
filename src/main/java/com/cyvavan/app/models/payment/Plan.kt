/*
 * Value type pairing a Product with a title, with data-class equality over both fields.
 */
package com.cyvavan.app.models.payment

data class Plan (
    val product: Product,
    val title: String
)
