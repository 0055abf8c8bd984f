/*
 * Holds a start and an end with one Shift, and copies them through an Android Parcel as two ints
 * followed by the Shift's own record. The reader takes the ints first and then passes the same
 * Parcel to Shift.CREATOR, so its order must match writeToParcel.
 */
package com.cyvavan.app.models.activities

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class RollingDay(
        val start: Int,
        val end: Int,
        val shift: Shift
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<RollingDay> {
        override fun createFromParcel(source: Parcel): RollingDay {
            return RollingDay(
                    source.readInt(),
                    source.readInt(),
                    Shift.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<RollingDay?> {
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
