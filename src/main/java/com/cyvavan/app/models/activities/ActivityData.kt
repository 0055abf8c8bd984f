/*
 * Bundles a comment, four lists of records and three single objects into one Parcelable so the
 * whole set can pass through a Parcel together. writeToParcel and createFromParcel walk the fields
 * in the same fixed order and hand each element to its own type's writer or CREATOR. Each list is
 * preceded by a size int so the reader knows how many elements follow.
 */
package com.cyvavan.app.models.activities

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class ActivityData(
    val comment: Comment,
    val activities: List<Activity>,
    val rollingDays: List<RollingDay>,
    val rollingWeeks: List<RollingWeek>,
    val violations: List<Violation>,
    val eventGroup: Event,
    val group: Group,
    val regionGroup: Region
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is comment, then activities, rollingDays, rollingWeeks and violations as
     * size-prefixed lists, then eventGroup, group and regionGroup. Reordering any step breaks
     * createFromParcel, and nested writers are always given flags 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        comment.writeToParcel(parcel, 0)

        // For example, two activities write 2 followed by both records, while an empty list writes
        // only 0.
        parcel.writeInt(activities.size)
        activities.forEach { it.writeToParcel(parcel, 0) }

        parcel.writeInt(rollingDays.size)
        rollingDays.forEach { it.writeToParcel(parcel, 0) }

        parcel.writeInt(rollingWeeks.size)
        rollingWeeks.forEach { it.writeToParcel(parcel, 0) }

        parcel.writeInt(violations.size)
        violations.forEach { it.writeToParcel(parcel, 0) }

        eventGroup.writeToParcel(parcel, 0)
        group.writeToParcel(parcel, 0)
        regionGroup.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<ActivityData> {
        override fun createFromParcel(p: Parcel): ActivityData {
            val comment = Comment.CREATOR.createFromParcel(p)

            // count is reused for each list, and a count of 0 leaves an empty ArrayList and skips
            // the loop.
            var count = p.readInt()
            val lstActivities = ArrayList<Activity>(count)
            for (i in 0 until count) {
                lstActivities.add(Activity.CREATOR.createFromParcel(p))
            }

            count = p.readInt()
            val lstRollingDays = ArrayList<RollingDay>(count)
            for (i in 0 until count) {
                lstRollingDays.add(RollingDay.CREATOR.createFromParcel(p))
            }

            count = p.readInt()
            val lstRollingWeeks = ArrayList<RollingWeek>(count)
            for (i in 0 until count) {
                lstRollingWeeks.add(RollingWeek.CREATOR.createFromParcel(p))
            }

            count = p.readInt()
            val lstViolations = ArrayList<Violation>(count)
            for (i in 0 until count) {
                lstViolations.add(Violation.CREATOR.createFromParcel(p))
            }

            // The three single objects come after the last list, matching the tail of
            // writeToParcel.
            val eventGroup = Event.CREATOR.createFromParcel(p)
            val group = Group.CREATOR.createFromParcel(p)
            val regionGroup = Region.CREATOR.createFromParcel(p)

            return ActivityData(
                comment,
                lstActivities,
                lstRollingDays,
                lstRollingWeeks,
                lstViolations,
                eventGroup,
                group,
                regionGroup
            )
        }

        override fun newArray(size: Int): Array<ActivityData?> {
            return arrayOfNulls(size)
        }
    }
}
