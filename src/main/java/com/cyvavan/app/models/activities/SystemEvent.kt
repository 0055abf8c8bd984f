/*
 * Holds one event with its comment, an integer timestamp, a type id and its descriptions, and
 * makes it passable in a Parcel. The parcel layout is the nested Comment record, then two ints,
 * then the nested Descriptions record.
 */
package com.cyvavan.app.models.activities

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.cyvavan.app.models.activity.Descriptions

@SuppressLint("ParcelCreator")
data class SystemEvent(
    val comment: Comment,
    val timestamp: Int,
    val typeId: Int,
    val description: Descriptions
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes. The first readInt is the timestamp and the
     * second is typeId, so swapping either side silently swaps the two values.
     */
    constructor(parcel: Parcel) : this(
        Comment.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readInt(),
        Descriptions.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        comment.writeToParcel(parcel, 0)
        parcel.writeInt(timestamp)
        parcel.writeInt(typeId)
        description.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SystemEvent> {
        override fun createFromParcel(parcel: Parcel): SystemEvent {
            return SystemEvent(parcel)
        }

        override fun newArray(size: Int): Array<SystemEvent?> {
            return arrayOfNulls(size)
        }
    }
}
