/*
 * Carries a duration len, an activity type id and a title, parcelled as two ints then the string.
 * readableState maps typeId onto ActivityState, and readableTime formats len for display.
 */
package com.cyvavan.app.models.activitygraph

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.cyvavan.app.models.activitygraph.activity.ActivityState

@SuppressLint("ParcelCreator")
data class Totals(
    val len: Int,
    val typeId: Int,
    val title: String
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Totals> = Creator()
    }

    class Creator : Parcelable.Creator<Totals> {
        /**
         * The !! makes a null title in the parcel throw instead of building a Totals without a
         * title.
         */
        override fun createFromParcel(parcel: Parcel): Totals = Totals(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<Totals?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(len)
        parcel.writeInt(typeId)
        parcel.writeString(title)
    }

    override fun describeContents(): Int = 0
}

internal fun Totals.readableState(): ActivityState {
    // 0 -> Rest
    // 1 -> Available
    // 2 -> Work
    // 3 -> Drive
    // 4 -> Unknown

    return when (typeId) {
        0 -> ActivityState.REST
        1 -> ActivityState.AVAILABLE
        2 -> ActivityState.WORK
        3 -> ActivityState.DRIVE
        // Any id outside 0..4, negatives included, falls through to UNKNOWN just like 4.
        4 -> ActivityState.UNKNOWN
        else -> ActivityState.UNKNOWN
    }
}

/**
 * Treats len as seconds and drops leftover seconds: 3725 gives 62 whole minutes, so 1 hour 2
 * minutes, shown as 1:02. Hours do not wrap at 24, so 90000 gives 25:00.
 */
internal fun Totals.readableTime(): String {
    val hours = (len / 60) / 60
    val minutes = (len / 60) % 60
    return "$hours:" + if (minutes < 10) {
        "0$minutes"
    } else {
        "$minutes"
    }
}
