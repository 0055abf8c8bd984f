/*
 * Carries two strings, minor and major, and writes them into a Parcel by hand; the companion
 * CREATOR reads them back in the same order.
 */
package com.cyvavan.app.models.activitygraph

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Descriptions(val minor: String, val major: String) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(minor)
        writeString(major)
    }

    companion object CREATOR : Parcelable.Creator<Descriptions> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Reads minor, then major, to match writeToParcel; the !! assertions throw if either
            // slot holds a null string.
            Descriptions(readString()!!, readString()!!)
        }
        override fun newArray(size: Int): Array<Descriptions?> = arrayOfNulls(size)
    }
}
