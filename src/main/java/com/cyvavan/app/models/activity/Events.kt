/*
 * Parcels an event span with a type, a display flag and two nested parcelables; Descriptions and
 * Comments are written inline by calling their own writeToParcel, and they are read back by
 * calling their CREATORs directly in the same sequence.
 */
package com.cyvavan.app.models.activity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Events (
        val start: Long,
    val end: Long,
    val type: Int,
    val showAsRegion: Boolean,
    val descriptions: Descriptions,
    val comment: Comments
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(start)
        parcel.writeLong(end)
        parcel.writeInt(type)
        parcel.writeInt(if (showAsRegion) 1 else 0)
        // Writing the nested objects inline stores no class name, unlike writeParcelable, so the
        // reader cannot discover the type and must call Descriptions.CREATOR and then
        // Comments.CREATOR in exactly this order.
        descriptions.writeToParcel(parcel,0)
        comment.writeToParcel(parcel,0)

    }

    class Creator : Parcelable.Creator<Events> {
        override fun createFromParcel(parcel: Parcel): Events {

            val bStart = parcel.readLong()
            val bEnd = parcel.readLong()
            val bType = parcel.readInt()
            val bShowAsRegion = parcel.readInt() != 0
            val descriptions = Descriptions.CREATOR.createFromParcel(parcel)
            val comment = Comments.CREATOR.createFromParcel(parcel)

            return Events(bStart, bEnd, bType,bShowAsRegion, descriptions,comment)
        }

        override fun newArray(size: Int): Array<Events?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Events> = Creator()
    }
}
