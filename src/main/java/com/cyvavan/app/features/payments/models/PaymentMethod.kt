/*
 * Stored payment method as the API returns it. The two nullable fields are read from snake_case
 * JSON names, and the companion holds the lower-case type strings matched against type.
 */
package com.cyvavan.app.features.payments.models

import com.squareup.moshi.Json

data class PaymentMethod(
	val id: String,
	val type: String,
	val details: String,
    @Json(name = "is_expired") val isExpired: Boolean?,
    @Json(name = "expires_at") val expiresAt: Int?
) {
	companion object {
		const val VISA = "visa"
		const val AMERICAN_EXPRESS = "american express"
		const val MASTER_CARD = "mastercard"
		const val PAYPAL = "paypal"
		const val MAESTRO = "maestro"
	}
}
