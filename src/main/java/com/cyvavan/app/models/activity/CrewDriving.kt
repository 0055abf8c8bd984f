/*
 * Carries a crew driving record, two timestamps, two flags and a slot number, across Android
 * Parcel boundaries; writeToParcel emits the fields in a fixed order and the nested Creator reads
 * them back in that same order.
 */
package com.cyvavan.app.models.activity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class CrewDriving (
    val start: Long,
    val end: Long,
    val manual: Boolean,
    val crew: Boolean,
    val slot: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(start)
        parcel.writeLong(end)
        // Booleans are sent as 1 or 0 and restored with a != 0 test, so any non-zero int reads as
        // true, and manual must stay before crew on both sides.
        parcel.writeInt(if (manual) 1 else 0)
        parcel.writeInt(if (crew) 1 else 0)
        parcel.writeInt(slot)

    }

    class Creator : Parcelable.Creator<CrewDriving> {
        override fun createFromParcel(parcel: Parcel): CrewDriving {

            val bStart = parcel.readLong()
            val bEnd = parcel.readLong()
            val bManual = parcel.readInt() != 0
            val bCrew = parcel.readInt() != 0
            val bSlot = parcel.readInt()
            return CrewDriving(bStart, bEnd, bManual, bCrew, bSlot)
        }

        override fun newArray(size: Int): Array<CrewDriving?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CrewDriving> = Creator()
    }
}
