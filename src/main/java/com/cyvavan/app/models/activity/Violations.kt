/*
 * Parcels a violation record: severity, time and type go first, then the nested Descriptions and
 * Comments write their own data inline, and the CREATOR companion reads back that same sequence.
 */
package com.cyvavan.app.models.activity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Violations(
    val severity: String,
    val time: Long,
    val type: Int,
    val descriptions: Descriptions,
    val comment: Comments
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Violations> {
        override fun createFromParcel(parcel: Parcel): Violations {
            return Violations(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt(),
                Descriptions.CREATOR.createFromParcel(parcel),
                Comments.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Violations?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(severity)
        parcel.writeLong(time)
        parcel.writeInt(type)
        // No class tag or length is written here for the nested objects, so reading depends on
        // Descriptions and Comments consuming exactly what they wrote.
        descriptions.writeToParcel(parcel, 0)
        comment.writeToParcel(parcel, 0)
    }

}
