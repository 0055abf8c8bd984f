/*
 * Holds one event with a Comment, a timestamp, an ignored flag, an id and a typeId. It uses the
 * same parcel layout as FerryEvent: the Comment's record first, then four ints. Reading depends on
 * that exact order.
 */
package com.cyvavan.app.models.activities

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class OosEvent(
        val comment: Comment,
        val timestamp: Int,
        val ignored: Boolean,
        val id: Int,
        val typeId: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Comment writes its own fields first, so Comment.CREATOR must be the first read in
        // createFromParcel.
        comment.writeToParcel(parcel, 0)
        parcel.writeInt(timestamp)
        // Booleans cross the parcel as ints: true becomes 1 and false 0, and any nonzero value
        // reads back as true.
        parcel.writeInt(if (ignored) {
            1
        } else {
            0
        })
        parcel.writeInt(id)
        parcel.writeInt(typeId)
    }

    class Creator : Parcelable.Creator<OosEvent> {
        override fun createFromParcel(parcel: Parcel): OosEvent {
            return OosEvent(
                    Comment.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<OosEvent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OosEvent> = Creator()
    }
}
