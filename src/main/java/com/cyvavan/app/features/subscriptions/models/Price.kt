package com.cyvavan.app.features.subscriptions.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable so it can travel inside a Subscription. Float cannot hold every decimal exactly: 9.99
 * is stored as about 9.9899998.
 */
data class Price(
    val base: Float,
    val currency: String,
    val total: Float
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeFloat(base)
        parcel.writeString(currency)
        parcel.writeFloat(total)
    }

    companion object CREATOR : Parcelable.Creator<Price> {
        override fun createFromParcel(parcel: Parcel) =
            Price(parcel.readFloat(), parcel.readString()!!, parcel.readFloat())
        override fun newArray(size: Int): Array<Price?> = arrayOfNulls(size)
    }
}
