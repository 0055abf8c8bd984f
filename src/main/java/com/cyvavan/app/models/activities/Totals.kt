/*
 * Holds a length, a type id and a title, and sends them through a Parcel as two ints followed by a
 * string.
 */
package com.cyvavan.app.models.activities

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Totals(
    val len: Int,
    val typeId: Int,
    val title: String
) : Parcelable {
    /**
     * The !! throws if the parcel holds a null string. writeToParcel never writes one, because
     * title is non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(len)
        parcel.writeInt(typeId)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Totals> {
        override fun createFromParcel(parcel: Parcel): Totals {
            return Totals(parcel)
        }

        override fun newArray(size: Int): Array<Totals?> {
            return arrayOfNulls(size)
        }
    }
}
