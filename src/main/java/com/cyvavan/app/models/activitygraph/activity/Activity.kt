/*
 * Describes one activity span: start and end values, a type id, a manual flag, compensation parts
 * and nested sub-activities, flattened into a Parcel. The layout is four ints, then a compensation
 * count with its parts, then a sub-activity count with each child written recursively in the same
 * layout. createFromParcel reads fields in exactly that order, so adding or moving a field means
 * changing both methods together.
 */
package com.cyvavan.app.models.activitygraph.activity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.cyvavan.app.models.activitygraph.Part

@SuppressLint("ParcelCreator")
data class Activity(
        val start: Int,
        val end: Int,
        val typeId: Int,
        val manual: Boolean,
        val compensation: List<Part>,
        val subActivities: List<Activity>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(start)
        out.writeInt(end)
        out.writeInt(typeId)
        // The boolean travels as an int, 1 for true and 0 for false; the reader treats any nonzero
        // value as true.
        out.writeInt(if (manual) 1 else 0)

        out.writeInt(compensation.size)
        for (item in compensation) {
            item.writeToParcel(out, flags)
        }
        out.writeInt(subActivities.size)
        for (item in subActivities) {
            item.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Activity> = object : Parcelable.Creator<Activity> {
            override fun createFromParcel(parcel: Parcel): Activity {
                val start = parcel.readInt()
                val end = parcel.readInt()
                val typeId = parcel.readInt()
                val manual = parcel.readInt() != 0

                val numCompensations = parcel.readInt()
                val compensations = mutableListOf<Part>()
                for (i in 0 until numCompensations) {
                    compensations.add(Part.CREATOR.createFromParcel(parcel))
                }

                val numSubActivities = parcel.readInt()
                val subActivities = mutableListOf<Activity>()
                for (i in 0 until numSubActivities) {
                    // Each child is read through this same CREATOR, so it consumes the full
                    // Activity layout, including its own nested children, before the next sibling
                    // is read.
                    subActivities.add(CREATOR.createFromParcel(parcel))
                }
                return Activity(start, end, typeId, manual, compensations, subActivities)
            }

            override fun newArray(size: Int): Array<out Activity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
