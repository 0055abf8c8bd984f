/*
 * Parcels a pair of strings, minor then major, so that Events and Faults can write them inline
 * into their own parcels and read them back through CREATOR.
 */
package com.cyvavan.app.models.activity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Descriptions (
    val minor: String,
    val major: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(minor)
        parcel.writeString(major)

    }

    class Creator : Parcelable.Creator<Descriptions> {
        override fun createFromParcel(parcel: Parcel): Descriptions {

            val bMinor = parcel.readString()
            val bMajor = parcel.readString()
            // Both fields are non-null in Kotlin, but readString returns a nullable type, so the
            // !! throws NullPointerException if the parcel held null at that position.
            return Descriptions(bMinor!!, bMajor!!)
        }

        override fun newArray(size: Int): Array<Descriptions?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Descriptions> = Creator()
    }
}
