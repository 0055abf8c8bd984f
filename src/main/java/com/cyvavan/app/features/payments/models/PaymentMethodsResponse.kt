/*
 * List-call envelope; unlike the others it has no error field, and its result is non-null.
 */
package com.cyvavan.app.features.payments.models

data class PaymentMethodsResponse(
	val code: Int,
	val result: List<PaymentMethod>
)
