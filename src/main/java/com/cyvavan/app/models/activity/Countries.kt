/*
 * Records a country action at a given time, and writes the long and the two strings to a Parcel
 * that are read back in the order written.
 */
package com.cyvavan.app.models.activity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Countries(
    val time: Long,
    val country: String,
    val action: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(time)
        parcel.writeString(country)
        parcel.writeString(action)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Countries> {
        /**
         * The reads must stay in the order long, country, action, as in writeToParcel; both
         * strings are non-null Strings, so the !! throws on a null read instead of building an
         * object.
         */
        override fun createFromParcel(parcel: Parcel): Countries {
            return Countries(
                parcel.readLong(),
                parcel.readString()!!, parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Countries?> {
            return arrayOfNulls(size)
        }
    }
}
