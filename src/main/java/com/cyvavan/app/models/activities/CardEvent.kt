/*
 * Holds one card event and flattens it into a Parcel as its comment followed by five ints. The
 * ignored flag is stored as 1 or 0, and createFromParcel reads the values back in exactly the
 * order they were written.
 */
package com.cyvavan.app.models.activities

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class CardEvent(
    val comment: Comment,
    val timestamp: Int,
    val ignored: Boolean,
    val id: Int,
    val slot: Int,
    val typeId: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        comment.writeToParcel(parcel, 0)
        parcel.writeInt(timestamp)
        // Parcel has no boolean write here, so the flag travels as an int.
        parcel.writeInt(if (ignored) 1 else 0)
        parcel.writeInt(id)
        parcel.writeInt(slot)
        parcel.writeInt(typeId)
    }

    companion object CREATOR : Parcelable.Creator<CardEvent> {
        override fun createFromParcel(p: Parcel): CardEvent {
            return CardEvent(
                Comment.CREATOR.createFromParcel(p),
                p.readInt(),
                p.readInt() != 0,
                p.readInt(),
                p.readInt(),
                p.readInt()
            )
        }

        override fun newArray(size: Int): Array<CardEvent?> {
            return arrayOfNulls(size)
        }
    }
}
