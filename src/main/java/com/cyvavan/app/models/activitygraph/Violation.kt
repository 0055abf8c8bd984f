/*
 * Describes one violation as a start and end value, type and severity ids, a Descriptions value
 * and ViolationComments, the last read from the JSON key comment. It parcels as four ints followed
 * by the two nested objects writing themselves into the same Parcel, and Creator reads them back
 * in that order through the nested CREATORs.
 */
package com.cyvavan.app.models.activitygraph

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.cyvavan.app.models.activitygraph.comments.ViolationComments

@SuppressLint("ParcelCreator")
data class Violation(
    val start: Int,
    val end: Int,
    val typeId: Int,
    val severityId: Int,
    val description: Descriptions,
    @Json(name = "comment") val comments: ViolationComments,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Violation> = Creator()
    }

    class Creator : Parcelable.Creator<Violation> {
        override fun createFromParcel(parcel: Parcel): Violation = Violation(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            Descriptions.CREATOR.createFromParcel(parcel),
            ViolationComments.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<Violation?> = arrayOfNulls(size)
    }

    /**
     * Nothing separates the nested objects, so Descriptions and ViolationComments must each read
     * back exactly what they wrote, or anything read after them would be shifted.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(start)
        parcel.writeInt(end)
        parcel.writeInt(typeId)
        parcel.writeInt(severityId)
        description.writeToParcel(parcel, flags)
        comments.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0
}
