/*
 * Holds an id and a text string and writes them to a Parcel as two strings, id first.
 */
package com.cyvavan.app.models.activities

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Comment(
        val id: String,
        val text: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(text)
    }

    companion object CREATOR : Parcelable.Creator<Comment> {
        override fun createFromParcel(p: Parcel): Comment {
            // Reads the two strings in the order they were written, and the !! turns a null read
            // into a NullPointerException.
            return Comment(p.readString()!!, p.readString()!!)
        }

        override fun newArray(size: Int): Array<Comment?> {
            return arrayOfNulls(size)
        }
    }
}
