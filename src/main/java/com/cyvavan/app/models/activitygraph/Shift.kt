/*
 * Carries a shift's start and end plus an optional driving time and optional Rest, and writes them
 * to a Parcel. Each nullable field is preceded by an int flag, 0 for null and 1 for present, and
 * createFromParcel reads flag then value in write order.
 */
package com.cyvavan.app.models.activitygraph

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
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(start)
        out.writeInt(end)
        // The flag separates null from a real zero: drivingTime 0 writes 1 then 0, while null
        // writes only 0.
        if(drivingTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(drivingTime)
        }
        if(rest == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            rest.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Shift> {
        override fun createFromParcel(parcel: Parcel) = Shift(
            parcel.readInt(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else Rest.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<Shift?> {
            return arrayOfNulls(size)
        }
    }
}
