/*
 * Parcels a fault span with the same fields and parcel layout as Events: two longs, the type, a
 * flag stored as an int, and then Descriptions and Comments written inline.
 */
package com.cyvavan.app.models.activity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Faults (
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
        // showAsRegion travels as 1 or 0 and is restored by a != 0 test, so any non-zero value
        // reads back as true.
        parcel.writeInt(if (showAsRegion) 1 else 0)
        descriptions.writeToParcel(parcel,0)
        comment.writeToParcel(parcel,0)
    }

    class Creator : Parcelable.Creator<Faults> {
        override fun createFromParcel(parcel: Parcel): Faults {

            val bStart = parcel.readLong()
            val bEnd = parcel.readLong()
            val bType = parcel.readInt()
            val bShowAsRegion = parcel.readInt() != 0
            val descriptions = Descriptions.CREATOR.createFromParcel(parcel)
            // Comments must be read after Descriptions because writeToParcel emits them in that
            // order, and nothing in the parcel marks where one ends and the next begins.
            val comment = Comments.CREATOR.createFromParcel(parcel)

            return Faults(bStart, bEnd, bType,bShowAsRegion, descriptions,comment)
        }

        override fun newArray(size: Int): Array<Faults?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Faults> = Creator()
    }
}
