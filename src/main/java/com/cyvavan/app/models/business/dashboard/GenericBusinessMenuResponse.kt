/*
 * Wraps a list of GenericBusinessMenu entries and parcels them as a count followed by each entry.
 * writeToParcel hands each entry to that entry's own writeToParcel, and Creator reads the count,
 * then calls GenericBusinessMenu.CREATOR that many times. Both sides therefore rely on the entry
 * format matching.
 */
package com.cyvavan.app.models.business.dashboard

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class GenericBusinessMenuResponse (val data: List<GenericBusinessMenu>): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Element count first, then each menu entry
        parcel.writeInt(data.size)
        for (menu in data) {
            menu.writeToParcel(parcel, 0)
        }
    }

    class Creator : Parcelable.Creator<GenericBusinessMenuResponse> {
        override fun createFromParcel(source: Parcel): GenericBusinessMenuResponse {
            val size: Int = source.readInt()
            val inData = mutableListOf<GenericBusinessMenu>()

            // A count of 0 gives an empty list; a count of 2 reads two entries in sequence.
            repeat(size) {
                inData.add(GenericBusinessMenu.CREATOR.createFromParcel(source))
            }

            return GenericBusinessMenuResponse(data = inData)
        }

        override fun newArray(size: Int): Array<GenericBusinessMenuResponse?>  = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenericBusinessMenuResponse> = Creator()
    }

}
