/*
 * Parcelable plan price: a base amount, currency and total amount.
 */
package com.cyvavan.app.features.subscriptions.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Price(
    val base: Float,
    val currency: String,
    val total: Float
) : Parcelable
