/*
 * Parcels one driver state entry (state name, start, end, duration text and a manual flag), and
 * the Creator mirrors the write order.
 */
package com.cyvavan.app.models.activity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * Unlike its sibling models, this is a plain class rather than a data class, so instances compare
 * by identity and have no generated copy or field-based toString.
 */
@SuppressLint("ParcelCreator")
class DriverStates (
        val state: String,
    val start: Long,
    val end: Long,
    val durationTxt: String,
    val manual: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeString(state)
        parcel.writeLong(start)
        parcel.writeLong(end)
        parcel.writeString(durationTxt)
        parcel.writeInt(if (manual) 1 else 0)
    }

    class Creator : Parcelable.Creator<DriverStates> {

        override fun createFromParcel(parcel: Parcel): DriverStates {

            val bState = parcel.readString()
            val bStart = parcel.readLong()
            val bEnd = parcel.readLong()
            val bDuration = parcel.readString()
            // The flag was written as 1 or 0, and any non-zero int reads back as true.
            val bManual = parcel.readInt() != 0

            return DriverStates(bState!!, bStart, bEnd,bDuration!!,bManual)
        }

        override fun newArray(size: Int): Array<DriverStates?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DriverStates> = Creator()
    }
}
