/*
 * CardEvent is a parcelable record of five Ints, one of them stored as a flag, and type() sorts
 * its typeId into the Card enum.
 */
package com.cyvavan.app.models.activitygraph.events

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class CardEvent(val timestamp: Int, val ignored: Boolean, val id: Int, val slot: Int, val typeId: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(timestamp)
        // The flag is stored as 1 or 0, and createFromParcel treats any nonzero Int as true.
        dest.writeInt(if (ignored) 1 else 0)
        dest.writeInt(id)
        dest.writeInt(slot)
        dest.writeInt(typeId)
    }

    class Creator : Parcelable.Creator<CardEvent> {
        override fun createFromParcel(parcel: Parcel): CardEvent {
            return CardEvent(parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<CardEvent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardEvent> = Creator()
    }

}

/**
 * Only typeId 3 gives INSERT and 4 gives REMOVE; every other value, for example 0, falls to NONE.
 */
fun CardEvent.type(): Card = when (typeId) {
    3 -> Card.INSERT
    4 -> Card.REMOVE
    else -> Card.NONE
}
