/*
 * Envelope for single payment method calls; result and error are both nullable.
 */
package com.cyvavan.app.features.payments.models

import com.cyvavan.app.core.networking.CyvavanApiError

data class PaymentMethodResponse(
	val code: Int,
	val result: PaymentMethod?,
	val error: CyvavanApiError?
)
