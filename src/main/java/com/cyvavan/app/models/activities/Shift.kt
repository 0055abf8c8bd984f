/*
 * Describes a shift by start and end, an optional drivingTime and an optional Rest, copied through
 * a Parcel as two ints and then two flagged entries. Each nullable field is written as 1 followed
 * by its value, or as a lone 0 when null. The nested Rest writes its full record inline.
 */
package com.cyvavan.app.models.activities

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Shift(
    val start: Int,
    val end: Int,
    val drivingTime: Int?,
    val rest: Rest?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Shift> {
        override fun createFromParcel(source: Parcel): Shift {
            // Kotlin evaluates these arguments left to right, so each flag read is followed
            // straight away by its value read, matching writeToParcel.
            return Shift(
                source.readInt(),
                source.readInt(),
                if (source.readInt() != 0) source.readInt() else null,
                if (source.readInt() != 0) Rest.CREATOR.createFromParcel(source) else null
            )
        }

        override fun newArray(size: Int): Array<Shift?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(start)
        dest.writeInt(end)
        if (drivingTime != null) {
            dest.writeInt(1)
            dest.writeInt(drivingTime)
        } else {
            dest.writeInt(0)
        }
        if (rest != null) {
            dest.writeInt(1)
            rest.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }
}
