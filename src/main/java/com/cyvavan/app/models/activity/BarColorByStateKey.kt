/*
 * Carries one ColorObject for each of eight activity states and passes them through a Parcel using
 * ColorObject's own write and read code. The parcel holds only positional data with no labels, so
 * the read order must match the write order.
 */
package com.cyvavan.app.models.activity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class BarColorByStateKey(
    val REST: ColorObject,
    val AVAILABLE: ColorObject,
    val WORK: ColorObject,
    val DRIVING: ColorObject,
    val UNKNOWN: ColorObject,
    val SHIFTPERIOD: ColorObject,
    val RESTPERIOD: ColorObject,
    val OOSPERIOD: ColorObject
) : Parcelable {
    /**
     * Each nested write adds a string followed by a float, so the parcel ends up with eight such
     * pairs in declaration order; the incoming flags are not forwarded.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        REST.writeToParcel(parcel, 0)
        AVAILABLE.writeToParcel(parcel, 0)
        WORK.writeToParcel(parcel, 0)
        DRIVING.writeToParcel(parcel, 0)
        UNKNOWN.writeToParcel(parcel, 0)
        SHIFTPERIOD.writeToParcel(parcel, 0)
        RESTPERIOD.writeToParcel(parcel, 0)
        OOSPERIOD.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BarColorByStateKey> {

        /**
         * Kotlin evaluates these arguments left to right, so the first pair read becomes REST and
         * the last becomes OOSPERIOD; swapping two lines here or in writeToParcel would silently
         * exchange the colors.
         */
        override fun createFromParcel(parcel: Parcel): BarColorByStateKey = BarColorByStateKey (
            ColorObject.CREATOR.createFromParcel(parcel), ColorObject.CREATOR.createFromParcel(parcel),
            ColorObject.CREATOR.createFromParcel(parcel), ColorObject.CREATOR.createFromParcel(parcel),
            ColorObject.CREATOR.createFromParcel(parcel), ColorObject.CREATOR.createFromParcel(parcel),
            ColorObject.CREATOR.createFromParcel(parcel), ColorObject.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<BarColorByStateKey?> {
            return arrayOfNulls(size)
        }
    }
}
