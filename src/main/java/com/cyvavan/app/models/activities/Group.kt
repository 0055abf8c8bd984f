/*
 * Represents a span from start to end together with a list of Totals. It is parcelled as start,
 * end, the list size, and then each Totals record. createFromParcel follows the same order and
 * uses the size to decide how many records to read through Totals.CREATOR.
 */
package com.cyvavan.app.models.activities

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Group(
        val start: Int,
        val end: Int,
        val totals: List<Totals>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(start)
        parcel.writeInt(end)
        // The size prefix sets the reader's list capacity and tells it to stop after exactly that
        // many records; an empty list is written as a lone 0.
        parcel.writeInt(totals.size)
        totals.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    class Creator : Parcelable.Creator<Group> {
        override fun createFromParcel(parcel: Parcel): Group {
            val start = parcel.readInt()
            val end = parcel.readInt()
            val length = parcel.readInt()
            val totals = ArrayList<Totals>(length)
            // Counting from length down to 1 runs the body length times, so 2 reads two Totals
            // records; the counter value is not used.
            for (it in length downTo 1) {
                totals.add(Totals.CREATOR.createFromParcel(parcel))
            }
            return Group(start, end, totals)
        }

        override fun newArray(size: Int): Array<Group?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Group> = Creator()
    }
}
