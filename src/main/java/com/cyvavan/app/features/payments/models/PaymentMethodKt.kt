/*
 * Maps a payment method's type to a card icon drawable by lower-casing the type and matching it
 * against the companion constants. For example, "VISA" yields the Visa icon, and any type without
 * a match gets the unknown icon.
 */
package com.cyvavan.app.features.payments.models

import android.annotation.SuppressLint
import androidx.annotation.DrawableRes
import com.tachocloud.app.R

val PaymentMethod.cardImageResId: Int
	@SuppressLint("PrivateResource")
	@DrawableRes
	get() = when (type.lowercase()) {
		PaymentMethod.VISA -> R.drawable.bt_ic_visa
		PaymentMethod.AMERICAN_EXPRESS -> R.drawable.bt_ic_amex
		PaymentMethod.MASTER_CARD -> R.drawable.bt_ic_mastercard
		PaymentMethod.PAYPAL -> R.drawable.bt_ic_paypal
		PaymentMethod.MAESTRO -> R.drawable.bt_ic_maestro
		else -> R.drawable.bt_ic_unknown
	}
