/*
 * Holds a color string and a minY/maxY float pair, copied through a Parcel as one string and then
 * two floats.
 */
package com.cyvavan.app.models.activities

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Style(
    val color: String,
    val minY: Float,
    val maxY: Float
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Style> {
        override fun createFromParcel(source: Parcel): Style {
            // The !! throws if the Parcel holds a null string here; writeToParcel writes only the
            // non-null color, so data it wrote reads back.
            return Style(
                source.readString()!!,
                source.readFloat(),
                source.readFloat()
            )
        }

        override fun newArray(size: Int): Array<Style?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(color)
        dest.writeFloat(minY)
        dest.writeFloat(maxY)
    }
}
