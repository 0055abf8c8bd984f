/*
 * Holds one dashboard entry and flattens it into a Parcel as three strings, then an optional
 * amount, then the of value. The creator must read the fields in exactly the order writeToParcel
 * writes them, because a Parcel has no field names to match on.
 */
package com.cyvavan.app.models.dashboard

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DashboardResponseObject (
    val dataType: String,
    val key: String,
    val title: String,
    val amount: Long?,
    val of: Long
) : Parcelable {
    class Creator : Parcelable.Creator<DashboardResponseObject> {
        override fun createFromParcel(parcel: Parcel): DashboardResponseObject {
            return DashboardResponseObject(
                dataType = parcel.readString()!!,
                key = parcel.readString()!!,
                title = parcel.readString()!!,
                amount = if (parcel.readInt() != 0) parcel.readLong() else null,
                of = parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<DashboardResponseObject?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(dataType)
        dest.writeString(key)
        dest.writeString(title)
        // A 1/0 flag goes before the amount so that null survives the round trip. For example,
        // amount 5 with of 7 writes 1, 5, 7, while a null amount writes 0, 7.
        if (amount != null) {
            dest.writeInt(1)
            dest.writeLong(amount)
        } else {
            dest.writeInt(0)
        }
        dest.writeLong(of)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()

        /**
         * Compile-time key names kept beside the class; nothing in this class checks the key field
         * against them.
         */
        const val KEY_REMAINING_DRIVING_TIME_WITHOUT_BREAK = "remainingDrivingTimeWithoutBreak"
        const val KEY_REMAINING_DAILY_DRIVING_TIME = "remainingDailyDrivingTime"
        const val KEY_REMAINING_EXTENSIONS_OF_DRIVING_TIME = "remainingExtensionsOfDrivingTimeTo10h"
        const val KEY_REMAINING_DAILY_REST_PERIOD_REDUCTIONS = "remainingDailyRestPeriodReductions"
        const val KEY_WEEKLY_REST_START_TIME = "weeklyRestStartTime"
        const val KEY_NEXT_DOWNLOAD = "nextDownload"
        const val KEY_LAST_DOWNLOAD = "lastDownload"
        const val KEY_REMAINING_DRIVING_TIME_THIS_WEEK = "remainingDrivingTimeThisWeek"
        const val KEY_DRIVER_CARD_VALID_UNTIL = "driverCardValidUntil"
    }
}
