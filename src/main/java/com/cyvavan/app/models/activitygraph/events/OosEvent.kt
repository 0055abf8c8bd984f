/*
 * Stores an event's timestamp, ignored flag, id and type id as four ints in a Parcel. The CREATOR
 * reads the ints by position, so the write order in writeToParcel and the argument order in
 * createFromParcel must match.
 */
package com.cyvavan.app.models.activitygraph.events

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class OosEvent(val timestamp: Int, val ignored: Boolean, val id: Int, val typeId: Int): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OosEvent> = object : Parcelable.Creator<OosEvent> {
            override fun createFromParcel(parcel: Parcel): OosEvent {
                return OosEvent(parcel.readInt(), parcel.readInt() != 0, parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<OosEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.timestamp)
        // The flag is written as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (this.ignored) 1 else 0)
        out.writeInt(this.id)
        out.writeInt(this.typeId)
    }
}
