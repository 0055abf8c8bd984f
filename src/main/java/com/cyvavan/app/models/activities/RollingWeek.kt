/*
 * Holds a start and an end with one Shift, and copies them through an Android Parcel as two ints
 * followed by the nested Shift record. createFromParcel reads the ints before handing the Parcel
 * to Shift.CREATOR, mirroring writeToParcel's order.
 */
package com.cyvavan.app.models.activities

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class RollingWeek(
    val start: Int,
    val end: Int,
    val shift: Shift
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<RollingWeek> {
        override fun createFromParcel(source: Parcel): RollingWeek {
            return RollingWeek(
                source.readInt(),
                source.readInt(),
                Shift.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<RollingWeek?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(start)
        dest.writeInt(end)
        shift.writeToParcel(dest, 0)
    }
}
