/*
 * Wraps a list of GenericBusinessMenu entries so the whole list can travel through a Parcel.
 */
package com.cyvavan.app.models.dashboard.business

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class GenericBusinessMenuResponse(
    val data: List<GenericBusinessMenu>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The size is written first so that createFromParcel knows how many entries to read back;
        // each entry then writes its own fields in order.
        out.writeInt(data.size)
        for (item in data) {
            item.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<GenericBusinessMenuResponse> {
        override fun createFromParcel(parcel: Parcel): GenericBusinessMenuResponse {
            val items = mutableListOf<GenericBusinessMenu>()
            val n = parcel.readInt()
            repeat(n) {
                // Each read is handed to GenericBusinessMenu's creator, which consumes the fields
                // that one writeToParcel call wrote.
                items += GenericBusinessMenu.createFromParcel(parcel)
            }
            return GenericBusinessMenuResponse(items)
        }
        override fun newArray(size: Int): Array<GenericBusinessMenuResponse?> {
            return arrayOfNulls(size)
        }
    }
}
