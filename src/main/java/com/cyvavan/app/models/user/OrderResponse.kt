/*
 * Carries an order's status string through a Parcel as its only value.
 */
package com.cyvavan.app.models.user

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class OrderResponse(
    val status: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
    }

    companion object CREATOR : Parcelable.Creator<OrderResponse> {
        /**
         * The !! means a null status in the Parcel throws instead of producing an OrderResponse.
         */
        override fun createFromParcel(source: Parcel): OrderResponse =
            source.run { OrderResponse(readString()!!) }

        override fun newArray(size: Int): Array<OrderResponse?> =
            arrayOfNulls(size)

    }
}
