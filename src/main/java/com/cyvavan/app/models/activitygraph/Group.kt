/*
 * Holds a start/end pair and a list of Totals, and writes them to a Parcel by hand: two ints, then
 * a count, then each Totals through its own writeToParcel. createFromParcel replays that layout,
 * so any change to the field order must be made on both sides.
 */
package com.cyvavan.app.models.activitygraph

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Group(val start: Int, val end: Int, val totals: List<Totals>) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(start)
        writeInt(end)

        // The count tells the reader how many Totals follow; an empty list writes only 0.
        writeInt(totals.size)
        totals.forEach { it.writeToParcel(this, flags) }
    }

    companion object CREATOR : Parcelable.Creator<Group> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            val start = readInt()
            val end = readInt()

            var totals: MutableList<Totals> = arrayListOf()
            // Reads the count, then passes each element to Totals.CREATOR, which must consume
            // exactly what that element wrote.
            readInt().also { length ->
                (0 until length).forEach { _ -> totals.add(Totals.CREATOR.createFromParcel(parcel)) }
            }

            Group(start, end, totals)
        }

        override fun newArray(size: Int): Array<Group?> = arrayOfNulls(size)
    }
}
