/*
 * Value type with an sku, a type and two integer fields, eur and time.
 */
package com.cyvavan.app.models.payment

data class Product (
    val sku: String,
    val type: String,
    val eur: Int,
    val time: Int
)
