/*
 * Parcelable container that pairs a list of ActivityData with one Styles object, written and
 * rebuilt by hand. writeToParcel emits the list size, then each entry, then the styles.
 * createFromParcel must read them back in exactly that order, or every later field is misread.
 */
package com.cyvavan.app.models.activities

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * Data area of activities.
 *
 * [data] A List of [ActivityData] that contains the activities days.
 *
 * [styles] Styles object for the space representation.
 */
@SuppressLint("ParcelCreator")
data class ActivitiesModel(
    val data: List<ActivityData>,
    val styles: Styles
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(data.size)
        data.forEach {
            it.writeToParcel(parcel, 0)
        }
        styles.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<ActivitiesModel> {
        override fun createFromParcel(parcel: Parcel): ActivitiesModel {
            // The count read first decides how many ActivityData records are consumed before
            // Styles, e.g. a count of 2 reads two records and then Styles.
            var size = parcel.readInt()
            val tmpData:MutableList<ActivityData> = ArrayList(size )
            while(size != 0) {
                tmpData.add(ActivityData.CREATOR.createFromParcel(parcel))
                size--
            }
            return ActivitiesModel(tmpData, Styles.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ActivitiesModel?> {
            return kotlin.arrayOfNulls(size)
        }
    }
}
