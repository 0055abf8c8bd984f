/*
 * Range carries two Int bounds and a timezone string across Android Parcels. writeToParcel and the
 * nested Creator must use the same field order (from, to, timezone), because a Parcel stores
 * values by position, not by name.
 */
package com.cyvavan.app.models.activitygraph.activity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Range(val from: Int, val to: Int, val timezone: String) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(from)
        dest.writeInt(to)
        dest.writeString(timezone)
    }

    class Creator : Parcelable.Creator<Range> {
        override fun createFromParcel(parcel: Parcel): Range {
            // The !! throws if the stored timezone string came back null.
            return Range(parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Range?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Range> = Creator()
    }

}
