/*
 * Holds a timestamp, a type id and a Descriptions value, flattened as two ints followed by
 * whatever Descriptions writes for itself. createFromParcel reads the two ints and then hands the
 * same parcel to Descriptions.CREATOR. Descriptions' read must therefore consume exactly what its
 * write produced.
 */
package com.cyvavan.app.models.activitygraph.events

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.cyvavan.app.models.activitygraph.Descriptions

@SuppressLint("ParcelCreator")
data class SystemEvent(val timestamp: Int, val typeId: Int, val description: Descriptions): Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SystemEvent> = object : Parcelable.Creator<SystemEvent> {
            override fun createFromParcel(parcel: Parcel): SystemEvent {
                return SystemEvent(parcel.readInt(), parcel.readInt(), Descriptions.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<SystemEvent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.timestamp)
        out.writeInt(this.typeId)
        // This is written last so its data follows the two ints, as the reader expects, and flags
        // pass through unchanged.
        this.description.writeToParcel(out, flags)
    }
}
