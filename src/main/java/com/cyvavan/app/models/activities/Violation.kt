/*
 * Sends a violation record through an Android Parcel and rebuilds it. The writer and reader handle
 * the fields in the same fixed sequence: the nested comment, then start, end, typeId and
 * severityId as ints, then the nested description.
 */
package com.cyvavan.app.models.activities

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.cyvavan.app.models.activity.Descriptions

@SuppressLint("ParcelCreator")
data class Violation(
    val comment: Comment,
    val start: Int,
    val end: Int,
    val typeId: Int,
    val severityId: Int,
    val description: Descriptions
) : Parcelable {

    /**
     * The order of fields here must match createFromParcel exactly, because a Parcel stores no
     * field names. Swapping start and end on one side would swap their values on the other side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        comment.writeToParcel(parcel, 0)
        parcel.writeInt(start)
        parcel.writeInt(end)

        parcel.writeInt(typeId)
        parcel.writeInt(severityId)

        description.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Violation> {
        override fun createFromParcel(parcel: Parcel): Violation {
            return Violation(
                Comment.CREATOR.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                Descriptions.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Violation?> {
            return arrayOfNulls(size)
        }
    }


}
