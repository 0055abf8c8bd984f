/*
 * Carries twelve lists of activity records, plus a meta object and a comments object, through a
 * Parcel. writeToParcel stores each list as its size followed by its elements, in declaration
 * order, and then appends meta and comment. createFromParcel replays the same size-then-elements
 * pattern in the same list order, so the two methods share one positional format. Reordering,
 * adding or removing a list on one side only would misread every field that follows it.
 */
package com.cyvavan.app.models.activity

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

/**
 * Lint's missing-CREATOR check is suppressed here; the companion object named CREATOR below
 * provides the creator.
 */
@SuppressLint("ParcelCreator")
data class ActivityData(
    val driverStates: ArrayList<DriverStates>,
    val crewDriving: ArrayList<CrewDriving>,
    val violations: ArrayList<Violations>,
    val driverShifts: ArrayList<DriverShifts>,
    val legend: ArrayList<Legend>,
    val ferries: ArrayList<Ferries>,
    val countries: ArrayList<Countries>,
    val cardInsertions: ArrayList<CardInsertions>,
    val outOfScopes: ArrayList<OutOfScopes>,
    val restPeriods: ArrayList<RestPeriods>,
    val faults: ArrayList<Faults>,
    val events: ArrayList<Events>,
    val meta: Meta,
    val comment: Comments
) : Parcelable {

    /**
     * Nested objects receive 0 as their flags rather than the incoming flags value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count is written before the elements so the reader knows how many nested records to
        // consume. An empty list writes only 0 and no elements.
        parcel.writeInt(driverStates.size)
        driverStates.forEach {
            it.writeToParcel(parcel, 0)
        }

        parcel.writeInt(crewDriving.size)
        crewDriving.forEach {
            it.writeToParcel(parcel, 0)
        }

        parcel.writeInt(violations.size)
        violations.forEach {
            it.writeToParcel(parcel, 0)
        }

        parcel.writeInt(driverShifts.size)
        driverShifts.forEach {
            it.writeToParcel(parcel, 0)
        }

        parcel.writeInt(legend.size)
        legend.forEach {
            it.writeToParcel(parcel, 0)
        }

        parcel.writeInt(ferries.size)
        ferries.forEach {
            it.writeToParcel(parcel, 0)
        }

        parcel.writeInt(countries.size)
        countries.forEach {
            it.writeToParcel(parcel, 0)
        }

        parcel.writeInt(cardInsertions.size)
        cardInsertions.forEach {
            it.writeToParcel(parcel, 0)
        }

        parcel.writeInt(outOfScopes.size)
        outOfScopes.forEach {
            it.writeToParcel(parcel, 0)
        }

        parcel.writeInt(restPeriods.size)
        restPeriods.forEach {
            it.writeToParcel(parcel, 0)
        }

        parcel.writeInt(faults.size)
        faults.forEach {
            it.writeToParcel(parcel, 0)
        }

        parcel.writeInt(events.size)
        events.forEach {
            it.writeToParcel(parcel, 0)
        }

        // meta and comment are single objects written after all twelve lists, with no count in
        // front of them, so the reader must take them last.
        meta.writeToParcel(parcel, 0)
        comment.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ActivityData> {
        /**
         * Reads everything back in exactly the order writeToParcel wrote it.
         */
        override fun createFromParcel(parcel: Parcel): ActivityData {
            // Example: two driver states followed by one crew record are stored as 2, state,
            // state, 1, crew. Reading 2 sizes this list, and the loop consumes both states before
            // the next readInt returns 1 for crewDriving.
            val driverStatesSize = parcel.readInt()
            // The count read from the parcel serves as the initial capacity. A count of 0 gives an
            // empty list, and the loop body never runs.
            val tempDriverStates = ArrayList<DriverStates>(driverStatesSize)
            for (i in 0 until driverStatesSize) {
                tempDriverStates.add(DriverStates.CREATOR.createFromParcel(parcel))
            }

            val crewDrivingSize = parcel.readInt()
            val tempCrewDriving = ArrayList<CrewDriving>(crewDrivingSize)
            for (i in 0 until crewDrivingSize) {
                tempCrewDriving.add(CrewDriving.CREATOR.createFromParcel(parcel))
            }

            // The violations list holds Violations elements, a type distinct from the Violation
            // class that carries a comment, a range and ids.
            val violationsSize = parcel.readInt()
            val tempViolations = ArrayList<Violations>(violationsSize)
            for (i in 0 until violationsSize) {
                tempViolations.add(Violations.CREATOR.createFromParcel(parcel))
            }

            val driverShiftsSize = parcel.readInt()
            val tempDriverShifts = ArrayList<DriverShifts>(driverShiftsSize)
            for (i in 0 until driverShiftsSize) {
                tempDriverShifts.add(DriverShifts.CREATOR.createFromParcel(parcel))
            }

            val legendSize = parcel.readInt()
            val tempLegend = ArrayList<Legend>(legendSize)
            for (i in 0 until legendSize) {
                tempLegend.add(Legend.CREATOR.createFromParcel(parcel))
            }

            val ferriesSize = parcel.readInt()
            val tempFerries = ArrayList<Ferries>(ferriesSize)
            for (i in 0 until ferriesSize) {
                tempFerries.add(Ferries.CREATOR.createFromParcel(parcel))
            }

            val countriesSize = parcel.readInt()
            val tempCountries = ArrayList<Countries>(countriesSize)
            for (i in 0 until countriesSize) {
                tempCountries.add(Countries.CREATOR.createFromParcel(parcel))
            }

            val cardInsertionsSize = parcel.readInt()
            val tempCardInsertions = ArrayList<CardInsertions>(cardInsertionsSize)
            for (i in 0 until cardInsertionsSize) {
                tempCardInsertions.add(CardInsertions.CREATOR.createFromParcel(parcel))
            }

            val outOfScopesSize = parcel.readInt()
            val tempOutOfScopes = ArrayList<OutOfScopes>(outOfScopesSize)
            for (i in 0 until outOfScopesSize) {
                tempOutOfScopes.add(OutOfScopes.CREATOR.createFromParcel(parcel))
            }

            val restPeriodsSize = parcel.readInt()
            val tempRestPeriods = ArrayList<RestPeriods>(restPeriodsSize)
            for (i in 0 until restPeriodsSize) {
                tempRestPeriods.add(RestPeriods.CREATOR.createFromParcel(parcel))
            }

            val faultsSize = parcel.readInt()
            val tempFaults = ArrayList<Faults>(faultsSize)
            for (i in 0 until faultsSize) {
                tempFaults.add(Faults.CREATOR.createFromParcel(parcel))
            }

            val eventsSize = parcel.readInt()
            val tempEvents = ArrayList<Events>(eventsSize)
            for (i in 0 until eventsSize) {
                tempEvents.add(Events.CREATOR.createFromParcel(parcel))
            }

            // Once the events loop finishes, the only data left is the meta object followed by the
            // comments object, which mirrors the tail of writeToParcel.
            val meta = Meta.CREATOR.createFromParcel(parcel)
            val comment = Comments.CREATOR.createFromParcel(parcel)

            return ActivityData(
                tempDriverStates,
                tempCrewDriving,
                tempViolations,
                tempDriverShifts,
                tempLegend,
                tempFerries,
                tempCountries,
                tempCardInsertions,
                tempOutOfScopes,
                tempRestPeriods,
                tempFaults,
                tempEvents,
                meta,
                comment
            )
        }

        /**
         * Returns an array of the requested size with every slot null, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<ActivityData?> {
            return arrayOfNulls(size)
        }
    }
}
