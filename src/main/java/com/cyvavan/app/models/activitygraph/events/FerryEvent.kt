/*
 * Holds a timestamp, an ignored flag, an id and a type id, and flattens them to a Parcel as four
 * ints. The ints are read back by position, so writeToParcel and createFromParcel must keep the
 * same field order.
 */
package com.cyvavan.app.models.activitygraph.events

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class FerryEvent(val timestamp: Int, val ignored: Boolean, val id: Int, val typeId: Int): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FerryEvent> = object : Parcelable.Creator<FerryEvent> {
            override fun createFromParcel(parcel: Parcel): FerryEvent {
                // Kotlin evaluates the arguments left to right, which keeps the reads in the order
                // they were written. Any nonzero flag int becomes true.
                return FerryEvent(parcel.readInt(), parcel.readInt() != 0, parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<FerryEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.timestamp)
        out.writeInt(if (this.ignored) 1 else 0)
        out.writeInt(this.id)
        out.writeInt(this.typeId)
    }
}
