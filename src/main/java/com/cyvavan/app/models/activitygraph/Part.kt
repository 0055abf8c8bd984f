/*
 * Holds a start/end integer pair that writeToParcel emits start first, and CREATOR reads back in
 * that order.
 */
package com.cyvavan.app.models.activitygraph

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Part(val start: Int, val end: Int) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(start)
        writeInt(end)
    }

    companion object CREATOR : Parcelable.Creator<Part> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Kotlin evaluates arguments left to right, so the first readInt becomes start.
            Part(readInt(), readInt())
        }

        override fun newArray(size: Int): Array<Part?> = arrayOfNulls(size)
    }
}
