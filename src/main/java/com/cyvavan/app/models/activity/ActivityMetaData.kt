/*
 * Wraps a single bar-style value and parcels it by delegating entirely to that value's own
 * writeToParcel and CREATOR. Its Parcel layout is therefore exactly the nested object's layout.
 */
package com.cyvavan.app.models.activity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class ActivityMetaData(
    val barStyles: BarColorByStateKey
) : Parcelable {

    /**
     * Passes 0 for flags rather than forwarding the incoming flags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        barStyles.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ActivityMetaData> {
        override fun createFromParcel(parcel: Parcel): ActivityMetaData {
            return ActivityMetaData(BarColorByStateKey.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ActivityMetaData?> {
            return arrayOfNulls(size)
        }
    }
}
