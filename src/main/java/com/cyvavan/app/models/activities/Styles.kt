/*
 * Holds one Style for each activity state, rest marker, crew role and event kind, so the whole set
 * can be built by Gson from JSON and handed between Android components as a Parcelable. Gson reads
 * the first five properties from the keys activityState0 to activityState4, and the rest from keys
 * that match their property names. In the parcel, the twenty Style records are written back to
 * back with no count or tags. So the private constructor and writeToParcel must list the
 * properties in the same order.
 */
package com.cyvavan.app.models.activities

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class Styles(
    @SerializedName("activityState0") val rest: Style,
    @SerializedName("activityState1") val available: Style,
    @SerializedName("activityState2") val work: Style,
    @SerializedName("activityState3") val drive: Style,
    @SerializedName("activityState4") val unknown: Style,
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
    /**
     * Rebuilds the object by calling Style.CREATOR twenty times, purely by position, with each
     * call reading on from where the previous one stopped. Adding, removing or reordering a
     * property means changing this list and writeToParcel together, or every later Style will be
     * read from the wrong bytes.
     */
    private constructor(parcel: Parcel) : this(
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
        ) {
    }

    /**
     * Writes each Style in declaration order, matching the constructor. The incoming flags are not
     * passed on, and every nested write gets 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        rest.writeToParcel(parcel, 0)
        available.writeToParcel(parcel, 0)
        work.writeToParcel(parcel, 0)
        drive.writeToParcel(parcel, 0)
        unknown.writeToParcel(parcel, 0)
        weeklyRest.writeToParcel(parcel, 0)
        dailyRest.writeToParcel(parcel, 0)
        dailyShift.writeToParcel(parcel, 0)
        violation.writeToParcel(parcel, 0)
        compensation.writeToParcel(parcel, 0)
        regionOOS.writeToParcel(parcel, 0)
        crewDrive.writeToParcel(parcel, 0)
        crewCoDrive.writeToParcel(parcel, 0)
        eventDwp.writeToParcel(parcel, 0)
        eventOos.writeToParcel(parcel, 0)
        eventCard.writeToParcel(parcel, 0)
        eventFerry.writeToParcel(parcel, 0)
        eventSystem.writeToParcel(parcel, 0)
        dailyRestMustEnd.writeToParcel(parcel, 0)
        weeklyRestMustStart.writeToParcel(parcel, 0)
    }

    /**
     * 0 means nothing in this object is marked as a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because this companion is named CREATOR, the class exposes the static CREATOR field that
     * Parcelable requires. createFromParcel simply delegates to the private constructor.
     */
    companion object CREATOR : Parcelable.Creator<Styles> {
        override fun createFromParcel(parcel: Parcel): Styles {
            return Styles(parcel)
        }

        /**
         * Returns an array of the requested length with every slot null, for the caller to fill.
         */
        override fun newArray(size: Int): Array<Styles?> {
            return arrayOfNulls(size)
        }
    }
}
