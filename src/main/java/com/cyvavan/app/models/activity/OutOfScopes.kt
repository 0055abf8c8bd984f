/*
 * Parcels a time span, start and end longs plus a text duration, so it can travel between Android
 * components; the CREATOR companion rebuilds it by reading fields in exactly the order
 * writeToParcel writes them.
 */
package com.cyvavan.app.models.activity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class OutOfScopes(
    val start: Long,
    val end: Long,
    val durationTxt: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<OutOfScopes> {
        override fun createFromParcel(parcel: Parcel): OutOfScopes {
            return OutOfScopes(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<OutOfScopes?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Swapping these writes without changing createFromParcel would mix up start and end.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(start)
        parcel.writeLong(end)
        parcel.writeString(durationTxt)
    }

}
