/*
 * Carries one menu entry with an id, title, subtitle and date, and can be flattened into an
 * Android Parcel. writeToParcel writes the int and then the three strings in a fixed order, and
 * Creator.createFromParcel reads them back in that same order. CREATOR exposes that Creator to the
 * Parcelable framework.
 */
package com.cyvavan.app.models.business.dashboard

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class GenericBusinessMenu(val id: Int, val title: String, val subtitle: String, val date: String): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(date)
    }

    class Creator : Parcelable.Creator<GenericBusinessMenu> {
        /**
         * The reads must mirror writeToParcel: one int, then title, subtitle and date; a null
         * string read fails the non-null assertion.
         */
        override fun createFromParcel(source: Parcel): GenericBusinessMenu = GenericBusinessMenu (
            source.readInt(),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!
        )

        override fun newArray(size: Int): Array<GenericBusinessMenu?>  = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GenericBusinessMenu> = Creator()
    }

}
