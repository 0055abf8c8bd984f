package com.cyvavan.app.models.activities

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

/**
 * Activity object to keep all needed info in one object.
 * @param start The starting time in seconds.
 * @param end The ending time in seconds.
 * @param typeId The activity state of the [Activity] like defined in [ActivityState].
 * @param manual If the activity was manually input by user.
 * @param compensation List of [Part] compensations.
 * @param subActivities List of [Activity] sub activities.
 */
@SuppressLint("ParcelCreator")
data class Activity(
    val start: Int,
    val end: Int,
    val typeId: Int,
    val manual: Boolean,
    val compensation: List<Part>,
    val subActivities: List<Activity>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match createFromParcel exactly; manual is stored as an int, 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(start)
        parcel.writeInt(end)
        parcel.writeInt(typeId)
        parcel.writeInt(if (manual) 1 else 0)
        parcel.writeInt(compensation.size)
        compensation.forEach {
            it.writeToParcel(parcel, 0)
        }
        // Each sub-activity writes its own counts and lists, so nesting is written recursively to
        // any depth.
        parcel.writeInt(subActivities.size)
        subActivities.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Activity> {
        override fun createFromParcel(parcel: Parcel): Activity {
            val start = parcel.readInt()
            val end = parcel.readInt()
            val typeId = parcel.readInt()
            // Any nonzero value reads back as true.
            val manual = parcel.readInt() != 0
            var size = parcel.readInt()
            val compensation = ArrayList<Part>(size)
            while (size != 0) {
                compensation.add(Part.CREATOR.createFromParcel(parcel))
                size--
            }
            // The sub-activity count follows the last compensation entry, so all Parts must be
            // read before it.
            size = parcel.readInt()
            val subGroup: MutableList<Activity> = ArrayList(size)
            while (size != 0) {
                // Recurses for nested activities, consuming each one's full record in order.
                subGroup.add(Activity.CREATOR.createFromParcel(parcel))
                size--
            }

            return Activity(start, end, typeId, manual, compensation, subGroup)
        }

        override fun newArray(size: Int): Array<Activity?> {
            return arrayOfNulls(size)
        }
    }
}
