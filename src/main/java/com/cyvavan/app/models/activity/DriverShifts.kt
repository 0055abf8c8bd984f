/*
 * Parcels a shift span: start and end as longs, then a preformatted duration string, which the
 * Creator reads back in the same order.
 */
package com.cyvavan.app.models.activity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DriverShifts (
        val start: Long,
    val end: Long,
    val durationTxt: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(start)
        parcel.writeLong(end)
        parcel.writeString(durationTxt)

    }

    class Creator : Parcelable.Creator<DriverShifts> {
        override fun createFromParcel(parcel: Parcel): DriverShifts {

            val bStart = parcel.readLong()
            val bEnd = parcel.readLong()
            // Reads must follow the write order exactly, because a Parcel stores values by
            // position with no field names, so a misordered read would shift every later value.
            val bDurationTxt = parcel.readString()
            return DriverShifts(bStart, bEnd, bDurationTxt!!)
        }

        override fun newArray(size: Int): Array<DriverShifts?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DriverShifts> = Creator()
    }
}
