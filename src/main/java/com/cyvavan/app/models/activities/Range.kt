/*
 * Holds a from/to int pair and a time zone string. It parcels them as two ints followed by the
 * string and reads them back in that order.
 */
package com.cyvavan.app.models.activities

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Range(
    val from: Int,
    val to: Int,
    val timeZone: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(from)
        parcel.writeInt(to)
        parcel.writeString(timeZone)
    }

    class Creator : Parcelable.Creator<Range> {
        override fun createFromParcel(parcel: Parcel): Range {
            // timeZone is non-null, so a null from readString fails here with a
            // NullPointerException instead of building a Range; strings written by writeToParcel
            // are never null.
            return Range(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Range?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Range> = Creator()
    }
}
