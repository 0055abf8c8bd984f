/*
 * Same layout as RollingDay: start and end ints followed by a nested Shift, parcelled in that
 * fixed order. Reading with a different order or type would misalign every later field.
 */
package com.cyvavan.app.models.activitygraph

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class RollingWeek(val start: Int, val end: Int, val shift: Shift) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(start)
        out.writeInt(end)
        shift.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<RollingWeek> {
        override fun createFromParcel(parcel: Parcel) = RollingWeek(
            parcel.readInt(),
            parcel.readInt(),
            Shift.CREATOR.createFromParcel(parcel)
        )

        /**
         * The array is created empty, filled with nulls until the framework sets each slot.
         */
        override fun newArray(size: Int): Array<RollingWeek?> {
            return arrayOfNulls(size)
        }
    }
}
