/*
 * Carries three lists of Part (crewDrive, crewCoDrive and oos) and copies them through an Android
 * Parcel. Each list is written as its size followed by that many Part records. createFromParcel
 * reads the lists back in the same fixed order, so the two methods must change together.
 */
package com.cyvavan.app.models.activities

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Region(
    val crewDrive: List<Part>,
    val crewCoDrive: List<Part>,
    val oos: List<Part>
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Region> {
        override fun createFromParcel(source: Parcel): Region {
            // Each list is rebuilt by reading its count and then calling Part.CREATOR once per
            // element, so a count of 0 gives an empty list.
            return Region(
                mutableListOf<Part>().apply {
                    repeat(source.readInt()) {
                        add(Part.CREATOR.createFromParcel(source))
                    }
                },
                mutableListOf<Part>().apply {
                    repeat(source.readInt()) {
                        add(Part.CREATOR.createFromParcel(source))
                    }
                },
                mutableListOf<Part>().apply {
                    repeat(source.readInt()) {
                        add(Part.CREATOR.createFromParcel(source))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<Region?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A crewDrive holding two parts writes 2 and then both Part records, and only after that
        // does the crewCoDrive count begin.
        dest.writeInt(crewDrive.size)
        crewDrive.forEach { it.writeToParcel(dest, 0) }
        dest.writeInt(crewCoDrive.size)
        crewCoDrive.forEach { it.writeToParcel(dest, 0) }
        dest.writeInt(oos.size)
        oos.forEach { it.writeToParcel(dest, 0) }
    }
}
