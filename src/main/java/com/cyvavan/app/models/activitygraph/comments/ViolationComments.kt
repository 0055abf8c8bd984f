/*
 * ViolationComments pairs an identifier with two optional comment strings and moves them through
 * an Android Parcel. The Creator reads back hashId, managerComment and driverComment in exactly
 * the order writeToParcel wrote them.
 */
package com.cyvavan.app.models.activitygraph.comments

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class ViolationComments(val hashId: String, var managerComment: String?, var driverComment: String?) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(hashId)
        dest.writeString(managerComment)
        dest.writeString(driverComment)
    }

    class Creator : Parcelable.Creator<ViolationComments> {
        override fun createFromParcel(parcel: Parcel): ViolationComments {
            // Only hashId is forced non-null with !!, while either comment may come back null
            // unchanged.
            return ViolationComments(parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<ViolationComments?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ViolationComments> = Creator()
    }

}
