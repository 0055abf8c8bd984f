/*
 * Holds one event record and writes it to a Parcel in a fixed sequence: the nested Comment's own
 * record, then four ints for timestamp, the ignored flag, id and typeId. createFromParcel reads
 * the values in exactly that order, so the two methods must be changed together.
 */
package com.cyvavan.app.models.activities

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class FerryEvent(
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
        comment.writeToParcel(parcel, 0)
        parcel.writeInt(timestamp)
        // The Boolean travels as an int, 1 for true and 0 for false; on reading, any nonzero int
        // becomes true.
        parcel.writeInt(if (ignored) {
            1
        } else {
            0
        })
        parcel.writeInt(id)
        parcel.writeInt(typeId)
    }

    class Creator : Parcelable.Creator<FerryEvent> {
        override fun createFromParcel(parcel: Parcel): FerryEvent {
            // Kotlin evaluates these arguments left to right, so the reads consume the parcel in
            // written order; reordering the arguments would swap fields.
            return FerryEvent(
                    Comment.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<FerryEvent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FerryEvent> = Creator()
    }
}
