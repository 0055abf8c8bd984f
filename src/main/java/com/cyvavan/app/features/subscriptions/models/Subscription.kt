package com.cyvavan.app.features.subscriptions.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * All fields are nullable, so any of them may be absent from a parsed reply.
 */
data class Subscription(
    val type: String?,
    val price: Price?,
    @Json(name = "expires")
    val expiresAt: Int?
): Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeParcelable(price, flags)
        parcel.writeValue(expiresAt)
    }

    /**
     * Plan ids do not follow duration: plan_1 is six months, plan_2 monthly, plan_3 three months.
     */
    companion object {
        const val TRIAL_SUBSCRIPTION = "trial"
        const val MONTHLY_SUBSCRIPTION = "subscription_plan_2"
        const val THREE_MONTH_SUBSCRIPTION = "subscription_plan_3"
        const val SIX_MONTH_SUBSCRIPTION = "subscription_plan_1"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Subscription> {
            override fun createFromParcel(parcel: Parcel) = Subscription(
                parcel.readString(),
                parcel.readParcelable(Price::class.java.classLoader),
                parcel.readValue(Int::class.java.classLoader) as Int?
            )
            override fun newArray(size: Int): Array<Subscription?> = arrayOfNulls(size)
        }
    }
}
