/*
 * Holds a comment's optional text and its required id, written to a Parcel as two strings with the
 * text first.
 */
package com.cyvavan.app.models.activity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Comments (
    val text: String?,
    val id: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Comments> {
        override fun createFromParcel(parcel: Parcel): Comments {
            // A null text is kept as null, while the !! on id throws if its string is missing,
            // which matches the declared nullability of each field.
            return Comments(parcel.readString(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Comments?> {
            return arrayOfNulls(size)
        }
    }
}
