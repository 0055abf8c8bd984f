/*
 * Pairs a color string with a height value, and can be passed both through Java serialization and
 * through a Parcel.
 */
package com.cyvavan.app.models.activity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

@SuppressLint("ParcelCreator")
data class ColorObject (
    val color: String,
    val height: Float
) : Serializable, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(color)
        parcel.writeFloat(height)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ColorObject> {
        override fun createFromParcel(parcel: Parcel): ColorObject {
            // The string must be read before the float because writeToParcel writes them in that
            // order; a null string makes the !! throw.
            return ColorObject(parcel.readString()!!, parcel.readFloat())
        }

        override fun newArray(size: Int): Array<ColorObject?> {
            return arrayOfNulls(size)
        }
    }
}
