/*
 * Wraps a list of dashboard entries so the list can pass through an Android Parcel. It writes the
 * entry count and then each entry. The creator reads the count back and rebuilds each entry in the
 * same order.
 */
package com.cyvavan.app.models.dashboard

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DashboardResponse (
    val data: ArrayList<DashboardResponseObject>
) : Parcelable {

    class Creator : Parcelable.Creator<DashboardResponse> {
        override fun createFromParcel(parcel: Parcel): DashboardResponse {
            val size = parcel.readInt()
            val arrayList = ArrayList<DashboardResponseObject>(size)
            // Each entry is rebuilt by DashboardResponseObject's creator, so its layout must stay
            // in step with what writeToParcel below writes.
            repeat(size) { i -> arrayList.add(DashboardResponseObject.CREATOR.createFromParcel(parcel)) }
            return DashboardResponse(arrayList)
        }

        override fun newArray(size: Int): Array<DashboardResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the creator knows how many entries follow; an empty list writes
        // only 0.
        dest.writeInt(data.size)
        data.forEach { it.writeToParcel(dest, 0) }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
