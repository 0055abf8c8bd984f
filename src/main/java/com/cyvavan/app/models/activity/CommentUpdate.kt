/*
 * Wraps a single status string so it can be passed through a Parcel.
 */
package com.cyvavan.app.models.activity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class CommentUpdate (
        val status: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommentUpdate> {
        override fun createFromParcel(parcel: Parcel): CommentUpdate {
            // readString returns a nullable value, so the !! turns a null read into a
            // NullPointerException rather than an object with a null status.
            return CommentUpdate(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CommentUpdate?> {
            return arrayOfNulls(size)
        }
    }
}
