/*
 * Parcels a single long time value, the smallest of these models; its writer and its Creator each
 * handle exactly one field.
 */
package com.cyvavan.app.models.activity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Ferries (
    val time: Long
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(time)

    }

    class Creator : Parcelable.Creator<Ferries> {
        override fun createFromParcel(parcel: Parcel): Ferries {

            val bTime = parcel.readLong()

            return Ferries(bTime)
        }

        /**
         * arrayOfNulls returns a null-filled array of the requested size, which the framework uses
         * when it needs a typed array of this model.
         */
        override fun newArray(size: Int): Array<Ferries?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ferries> = Creator()
    }
}
