/*
 * Bundles a list of ActivityData with one shared Styles object and moves them through an Android
 * Parcel. Writing emits the list size, then each item in order, then the styles. Reading consumes
 * that same sequence, so both methods must keep the same order or every later read is misaligned.
 */
package com.cyvavan.app.models.activitygraph.activity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.cyvavan.app.models.activitygraph.Styles

@SuppressLint("ParcelCreator")
data class ActivitiesModel(val data: List<ActivityData>, val styles: Styles) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(data.size)
        for (item in data) {
            item.writeToParcel(out, flags)
        }
        styles.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<ActivitiesModel> {
            override fun createFromParcel(parcel: Parcel): ActivitiesModel {
                val activityData = mutableListOf<ActivityData>()
                // The count is read once, when the range is built and before any item is read, so
                // it is consumed ahead of the first ActivityData as written.
                for (i in 0 until parcel.readInt()) {
                    activityData.add(ActivityData.CREATOR.createFromParcel(parcel))
                }
                // Styles comes after all list items, matching where writeToParcel put it.
                val styles = Styles.CREATOR.createFromParcel(parcel)
                return ActivitiesModel(activityData, styles)
            }

            override fun newArray(size: Int): Array<out ActivitiesModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
