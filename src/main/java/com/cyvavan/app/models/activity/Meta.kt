/*
 * Moves a start, an end and a uid through an Android Parcel: writeToParcel writes two longs then a
 * string, and the CREATOR companion reads them back in that same order.
 */
package com.cyvavan.app.models.activity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Meta(
    val start: Long,
    val end: Long,
    val uid: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Meta> {
        override fun createFromParcel(parcel: Parcel): Meta {
            // The first long read is start and the second is end; a null uid makes !! throw.
            return Meta(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Meta?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(start)
        parcel.writeLong(end)
        parcel.writeString(uid)
    }

}
