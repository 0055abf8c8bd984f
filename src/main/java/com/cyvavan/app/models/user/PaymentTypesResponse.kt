/*
 * Pairs an Int count with a list of Customer records.
 */
package com.cyvavan.app.models.user

data class PaymentTypesResponse(
    val count: Int,
    val data: List<Customer>
)
