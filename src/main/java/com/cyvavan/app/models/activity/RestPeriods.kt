/*
 * Parcels a rest period as two longs, two strings and a flag, written by writeToParcel and read
 * back by the CREATOR companion in the same order, since a Parcel keeps no field names.
 */
package com.cyvavan.app.models.activity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class RestPeriods(
    val start: Long,
    val end: Long,
    val durationTxt: String,
    val type: String,
    val isFerryRest: Boolean
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<RestPeriods> {
        override fun createFromParcel(parcel: Parcel): RestPeriods {
            return RestPeriods(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RestPeriods?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(start)
        parcel.writeLong(end)
        parcel.writeString(durationTxt)
        parcel.writeString(type)
        // The flag is stored as an Int, 1 for true and 0 for false, matching the != 0 test on
        // read.
        parcel.writeInt(if (isFerryRest) 1 else 0)
    }
}
