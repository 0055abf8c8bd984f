/*
 * Holds one block of activity graph content: activities, rolling day and week entries, violations,
 * plus event, group and region objects. It serialises that block to a Parcel and restores it.
 * writeToParcel emits four length-prefixed lists followed by the three single objects, and
 * createFromParcel reads them back in that exact sequence. ActivitiesModel nests this layout once
 * per entry of its list. The Parcel carries no field tags, so any change to field order must be
 * mirrored on both sides.
 */
package com.cyvavan.app.models.activitygraph.activity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.cyvavan.app.models.activitygraph.Group
import com.cyvavan.app.models.activitygraph.Region
import com.cyvavan.app.models.activitygraph.RollingDay
import com.cyvavan.app.models.activitygraph.RollingWeek
import com.cyvavan.app.models.activitygraph.Violation
import com.cyvavan.app.models.activitygraph.events.Event

@SuppressLint("ParcelCreator")
data class ActivityData(
        val activities: List<Activity>,
        val rollingDays: List<RollingDay>,
        val rollingWeeks: List<RollingWeek>,
        val violations: List<Violation>,
        val eventGroup: Event,
        val group: Group,
        val regionGroup: Region
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Each list is preceded by its size so the reader knows how many items to consume; an empty
     * list writes just 0 and no items.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(activities.size)
        for (item in activities) {
            item.writeToParcel(out, flags)
        }
        out.writeInt(rollingDays.size)
        for (item in rollingDays) {
            item.writeToParcel(out, flags)
        }
        out.writeInt(rollingWeeks.size)
        for (item in rollingWeeks) {
            item.writeToParcel(out, flags)
        }
        out.writeInt(violations.size)
        for (item in violations) {
            item.writeToParcel(out, flags)
        }
        // The three single objects follow all lists and are written unconditionally, as the
        // constructor makes them non-null.
        eventGroup.writeToParcel(out, flags)
        group.writeToParcel(out, flags)
        regionGroup.writeToParcel(out, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<ActivityData> {
            // Reads mirror writeToParcel step for step. A count of zero or less leaves that list
            // empty, because the range 0 until n is then empty.
            override fun createFromParcel(parcel: Parcel): ActivityData {
                val numActivities = parcel.readInt()
                val activities = mutableListOf<Activity>()
                for (i in 0 until numActivities) {
                    activities.add(Activity.CREATOR.createFromParcel(parcel))
                }
                val numRollingDays = parcel.readInt()
                val rollingDays = mutableListOf<RollingDay>()
                for (i in 0 until numRollingDays) {
                    rollingDays.add(RollingDay.CREATOR.createFromParcel(parcel))
                }
                val numRollingWeeks = parcel.readInt()
                val rollingWeeks = mutableListOf<RollingWeek>()
                for (i in 0 until numRollingWeeks) {
                    rollingWeeks.add(RollingWeek.CREATOR.createFromParcel(parcel))
                }
                val numViolations = parcel.readInt()
                val violations = mutableListOf<Violation>()
                for (i in 0 until numViolations) {
                    violations.add(Violation.CREATOR.createFromParcel(parcel))
                }

                // These reads must stay after the violation list, since their bytes start only
                // once the last violation has been consumed.
                val eventGroup = Event.CREATOR.createFromParcel(parcel)
                val group = Group.CREATOR.createFromParcel(parcel)
                val regionGroup = Region.CREATOR.createFromParcel(parcel)

                return ActivityData(activities, rollingDays, rollingWeeks, violations, eventGroup, group, regionGroup)
            }

            override fun newArray(size: Int): Array<ActivityData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
