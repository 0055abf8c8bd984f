/*
 * Result payload of delete and deactivate calls, holding only a success flag.
 */
package com.cyvavan.app.features.payments.models

data class DeletePaymentMethod(
    val success: Boolean,
)
