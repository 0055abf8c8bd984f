/*
 * Holds a colour string and a vertical range from minY to maxY, written to a Parcel as one string
 * then two floats and read back in that order.
 */
package com.cyvavan.app.models.activitygraph

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Style(val color: String, val minY: Float, val maxY: Float) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(color)
        out.writeFloat(minY)
        out.writeFloat(maxY)
    }

    companion object CREATOR : Parcelable.Creator<Style> {
        override fun createFromParcel(parcel: Parcel) = Style(
            parcel.readString()!!,
            parcel.readFloat(),
            parcel.readFloat()
        )

        override fun newArray(size: Int): Array<Style?> {
            return arrayOfNulls(size)
        }
    }
}
