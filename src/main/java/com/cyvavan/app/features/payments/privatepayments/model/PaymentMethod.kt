/*
 * Holds one stored payment method as the backend reports it, with every field nullable, and maps
 * its type string to a card-brand icon through the cardImageResId extension.
 */
package com.cyvavan.app.features.payments.privatepayments.model

import android.annotation.SuppressLint
import com.tachocloud.app.R
import java.util.Locale

data class PaymentMethod(
    val id: String?,
    val type: String?,
    val details: String?,
    val isExpired: Boolean?,
    val expiresAt: Int?,
    val active: Boolean?
) {
    companion object {
        const val VISA = "visa"
        const val MASTER_CARD = "mastercard"
        const val PAYPAL = "paypal"
        const val MAESTRO = "maestro"
        const val AMERICAN_EXPRESS = "american express"
    }
}

val PaymentMethod.cardImageResId: Int
    @SuppressLint("PrivateResource")
    get() = when (type?.lowercase(Locale.ROOT)) {
        PaymentMethod.VISA -> R.drawable.bt_ic_visa
        PaymentMethod.AMERICAN_EXPRESS -> R.drawable.bt_ic_amex
        PaymentMethod.MASTER_CARD -> R.drawable.bt_ic_mastercard
        PaymentMethod.MAESTRO -> R.drawable.bt_ic_maestro
        PaymentMethod.PAYPAL -> R.drawable.bt_ic_paypal
        else -> R.drawable.bt_ic_unknown
    }
