/*
 * Records a card action with its time and slot, and writes the three fields to a Parcel that are
 * later read back in the same order.
 */
package com.cyvavan.app.models.activity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class CardInsertions(
    val time: Long,
    val action: String,
    val slot: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(time)
        parcel.writeString(action)
        parcel.writeString(slot)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CardInsertions> {
        /**
         * The reads follow writeToParcel's order: a long, then two strings; the !! throws a
         * NullPointerException if either string comes back null.
         */
        override fun createFromParcel(parcel: Parcel): CardInsertions {
            return CardInsertions(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CardInsertions?> {
            return arrayOfNulls(size)
        }
    }
}
