/*
 * Makes a day record Parcelable by writing its four fields in a fixed order and reading them back
 * in that order through the nested Creator.
 */
package com.cyvavan.app.models.wtd

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class WTDDay( var dayTypeId: String, val dayId: Long, val localDayId:String, val workingTime: Int ) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here (string, long, string, int) must match createFromParcel exactly. WTDWeek also
     * calls this method to write each of its days inline.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(dayTypeId)
        out.writeLong(dayId)
        out.writeString(localDayId)
        out.writeInt(workingTime)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WTDDay> = Creator()
    }

     class Creator : Parcelable.Creator<WTDDay> {
        override fun createFromParcel(parcel: Parcel): WTDDay {
            // Reads fields in the order writeToParcel wrote them; the !! throws if a string read
            // back is null.
            return WTDDay(parcel.readString()!!, parcel.readLong(), parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<WTDDay?> {
            return arrayOfNulls(size)
        }
    }
}
