/*
 * Holds three Part lists, crewDrive, crewCoDrive and oos, and writes each one to a Parcel as a
 * count followed by its Parts. Reading must follow the same list order: every Part has the same
 * two-int layout, so swapping two blocks would assign parts to the wrong lists without any error.
 */
package com.cyvavan.app.models.activitygraph

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Region(
    val crewDrive: List<Part>,
    val crewCoDrive: List<Part>,
    val oos: List<Part>
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // Each list starts with its length, so an empty list contributes only a 0.
        writeInt(crewDrive.size)
        crewDrive.forEach { it.writeToParcel(this, flags) }

        writeInt(crewCoDrive.size)
        crewCoDrive.forEach { it.writeToParcel(this, flags) }

        writeInt(oos.size)
        oos.forEach { it.writeToParcel(this, flags) }
    }

    companion object CREATOR : Parcelable.Creator<Region> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Reads the blocks in crewDrive, crewCoDrive, oos order to mirror writeToParcel; each
            // Part consumes two ints.
            var crewDrive: MutableList<Part> = arrayListOf()
            readInt().also { length ->
                (0 until length).forEach { _ -> crewDrive.add(Part.createFromParcel(parcel)) }
            }

            var crewCoDrive: MutableList<Part> = arrayListOf()
            readInt().also { length ->
                (0 until length).forEach { _ -> crewCoDrive.add(Part.createFromParcel(parcel)) }
            }

            var oos: MutableList<Part> = arrayListOf()
            readInt().also { length ->
                (0 until length).forEach { _ -> oos.add(Part.createFromParcel(parcel)) }
            }

            Region(crewDrive, crewCoDrive, oos)
        }

        override fun newArray(size: Int): Array<Region?> = arrayOfNulls(size)
    }
}
