/*
 * Holds a start and end value with an attached Shift, and flattens them into a Parcel so they can
 * travel between Android components. Fields are written as start, end, then the shift's own
 * fields, and read back in that order.
 */
package com.cyvavan.app.models.activitygraph

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class RollingDay(val start: Int, val end: Int, val shift: Shift) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(start)
        out.writeInt(end)
        // The shift is written inline with no null marker, so createFromParcel must read it right
        // after the two ints.
        shift.writeToParcel(out, flags)
    }

    companion object CREATOR : Parcelable.Creator<RollingDay> {
        override fun createFromParcel(parcel: Parcel) = RollingDay(
            parcel.readInt(),
            parcel.readInt(),
            Shift.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<RollingDay?> {
            return arrayOfNulls(size)
        }
    }
}
