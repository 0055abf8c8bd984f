/*
 * CommentUpdate wraps a single status string so it can pass through an Android Parcel;
 * writeToParcel stores it and the Creator exposed as CREATOR rebuilds it.
 */
package com.cyvavan.app.models.activitygraph.comments

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class CommentUpdate(val status: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
    }

    class Creator : Parcelable.Creator<CommentUpdate> {
        override fun createFromParcel(parcel: Parcel): CommentUpdate {
            // readString may return null, and the !! turns that into an exception instead of a
            // null status.
            return CommentUpdate(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CommentUpdate?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommentUpdate> = Creator()
    }

}
