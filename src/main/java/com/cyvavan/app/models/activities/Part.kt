/*
 * Holds a start and end int pair and parcels it as exactly two ints, written and read in the same
 * order.
 */
package com.cyvavan.app.models.activities

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Part(
        val start: Int,
        val end: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(start)
        parcel.writeInt(end)
    }

    class Creator : Parcelable.Creator<Part> {
        override fun createFromParcel(parcel: Parcel): Part {
            // The arguments are evaluated left to right, so the first int read becomes start and
            // the second becomes end; Part(5, 9) written out reads back as Part(5, 9).
            return Part(
                    parcel.readInt(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Part?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Part> = Creator()
    }
}
