/*
 * Parcelable plan record holding a type string, an optional price and an expiry value, plus the
 * type strings the app recognizes.
 */
package com.cyvavan.app.features.subscriptions.models

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@Parcelize
data class Subscription(
    val type: String?,
    val price: Price?,
    @Json(name = "expires")
    val expiresAt: Int?
): Parcelable {

    companion object {
        const val TRIAL_SUBSCRIPTION = "trial"
        const val MONTHLY_SUBSCRIPTION = "subscription_plan_2"
        const val THREE_MONTH_SUBSCRIPTION = "subscription_plan_3"
        const val SIX_MONTH_SUBSCRIPTION = "subscription_plan_1"
    }
}
