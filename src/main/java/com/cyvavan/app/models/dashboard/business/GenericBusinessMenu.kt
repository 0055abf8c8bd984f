package com.cyvavan.app.models.dashboard.business

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * Lint is silenced because the hand-written CREATOR is the companion object.
 */
@SuppressLint("ParcelCreator")
data class GenericBusinessMenu(
    val id: Int,
    val title: String,
    val subtitle: String,
    val date: String?
) : Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(title)
        out.writeString(subtitle)
        out.writeString(date)
    }
    companion object CREATOR : Parcelable.Creator<GenericBusinessMenu> {
        /**
         * Reads must follow writeToParcel order exactly (id, title, subtitle, date); a null title or
         * subtitle throws here, a null date (no download yet) stays null.
         */
        override fun createFromParcel(parcel: Parcel) = GenericBusinessMenu(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()
        )

        override fun newArray(size: Int): Array<GenericBusinessMenu?> = arrayOfNulls(size)
    }

}
