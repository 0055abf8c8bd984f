/*
 * Holds one event with a comment, timestamp, ignored flag, id, country and type id. It is
 * parcelled like CardEvent, except that the fifth field is country instead of slot, and the
 * ignored flag becomes 1 or 0.
 */
package com.cyvavan.app.models.activities

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DwpEvent(
        val comment: Comment,
        val timestamp: Int,
        val ignored: Boolean,
        val id: Int,
        val country: Int,
        val typeId: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match the reads in createFromParcel, or every later value shifts
     * into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        comment.writeToParcel(parcel,0)
        parcel.writeInt(timestamp)
        parcel.writeInt(if (ignored) 1 else 0)
        parcel.writeInt(id)
        parcel.writeInt(country)
        parcel.writeInt(typeId)
    }

    companion object CREATOR : Parcelable.Creator<DwpEvent> {
        override fun createFromParcel(p: Parcel): DwpEvent {
            return DwpEvent(
                    Comment.CREATOR.createFromParcel(p),
                    p.readInt(),
                    p.readInt() != 0,
                    p.readInt(),
                    p.readInt(),
                    p.readInt())
        }

        override fun newArray(size: Int): Array<DwpEvent?> {
            return arrayOfNulls(size)
        }
    }
}
