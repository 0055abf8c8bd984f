/*
 * Holds the twenty Style values for an activity graph. Moshi fills the first five from the JSON
 * keys activityState0 through activityState4, and the rest from their property names. To pass
 * through a Parcel, it asks each Style to write itself in declared order, and Creator reads twenty
 * Styles back in that same order. The middleY extension gives the vertical centre of a Style's
 * band, for placing text.
 */
package com.cyvavan.app.models.activitygraph

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

@SuppressLint("ParcelCreator")
data class Styles(
    @Json(name = "activityState0") val rest: Style,
    @Json(name = "activityState1") val available: Style,
    @Json(name = "activityState2") val work: Style,
    @Json(name = "activityState3") val drive: Style,
    @Json(name = "activityState4") val unknown: Style,
    val weeklyRest: Style,
    val dailyRest: Style,
    val dailyShift: Style,
    val violation: Style,
    val compensation: Style,
    val regionOOS: Style,
    val crewDrive: Style,
    val crewCoDrive: Style,
    val eventDwp: Style,
    val eventOos: Style,
    val eventCard: Style,
    val eventFerry: Style,
    val eventSystem: Style,
    val dailyRestMustEnd: Style,
    val weeklyRestMustStart: Style
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Styles> = Creator()
    }

    class Creator : Parcelable.Creator<Styles> {
        // Fields are read in the same order writeToParcel writes them
        override fun createFromParcel(parcel: Parcel): Styles = Styles(
            Style.CREATOR.createFromParcel(parcel),
            Style.CREATOR.createFromParcel(parcel),
            Style.CREATOR.createFromParcel(parcel),
            Style.CREATOR.createFromParcel(parcel),
            Style.CREATOR.createFromParcel(parcel),
            Style.CREATOR.createFromParcel(parcel),
            Style.CREATOR.createFromParcel(parcel),
            Style.CREATOR.createFromParcel(parcel),
            Style.CREATOR.createFromParcel(parcel),
            Style.CREATOR.createFromParcel(parcel),
            Style.CREATOR.createFromParcel(parcel),
            Style.CREATOR.createFromParcel(parcel),
            Style.CREATOR.createFromParcel(parcel),
            Style.CREATOR.createFromParcel(parcel),
            Style.CREATOR.createFromParcel(parcel),
            Style.CREATOR.createFromParcel(parcel),
            Style.CREATOR.createFromParcel(parcel),
            Style.CREATOR.createFromParcel(parcel),
            Style.CREATOR.createFromParcel(parcel),
            Style.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<Styles?> = arrayOfNulls(size)
    }

    /**
     * Writes the twenty Styles back to back with nothing between them, so this order must match
     * the constructor's parameter order used in createFromParcel. Because every field is a Style,
     * a mismatch still compiles and quietly puts styles in the wrong slots.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        rest.writeToParcel(parcel, flags)
        available.writeToParcel(parcel, flags)
        work.writeToParcel(parcel, flags)
        drive.writeToParcel(parcel, flags)
        unknown.writeToParcel(parcel, flags)
        weeklyRest.writeToParcel(parcel, flags)
        dailyRest.writeToParcel(parcel, flags)
        dailyShift.writeToParcel(parcel, flags)
        violation.writeToParcel(parcel, flags)
        compensation.writeToParcel(parcel, flags)
        regionOOS.writeToParcel(parcel, flags)
        crewDrive.writeToParcel(parcel, flags)
        crewCoDrive.writeToParcel(parcel, flags)
        eventDwp.writeToParcel(parcel, flags)
        eventOos.writeToParcel(parcel, flags)
        eventCard.writeToParcel(parcel, flags)
        eventFerry.writeToParcel(parcel, flags)
        eventSystem.writeToParcel(parcel, flags)
        dailyRestMustEnd.writeToParcel(parcel, flags)
        weeklyRestMustStart.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0
}

/**
 * Returns the midpoint of minY and maxY minus fontHeight. For example, minY 10, maxY 30 and
 * fontHeight 4 give 10 + 10 - 4 = 16; with the default 0 it is the plain centre.
 */
internal fun Style.middleY(fontHeight: Float = 0f) = (minY + ((maxY - minY) / 2)) - fontHeight
