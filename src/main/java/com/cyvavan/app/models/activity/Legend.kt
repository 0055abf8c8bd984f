/*
 * Flattens a legend entry, one Int and three strings, into an Android Parcel and rebuilds it;
 * writeToParcel and the CREATOR companion must use the same order, or values land in the wrong
 * fields.
 */
package com.cyvavan.app.models.activity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Legend(
    val length: Int,
    val state: String,
    val timeTxt: String,
    val localizedName: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Legend> {
        override fun createFromParcel(parcel: Parcel): Legend {
            // Reads in write order; each !! throws if a string slot holds null.
            return Legend(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Legend?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(length)
        parcel.writeString(state)
        parcel.writeString(timeTxt)
        parcel.writeString(localizedName)
    }

}
