/*
 * Makes a week record Parcelable; the week holds its days, three working-time totals and a from/to
 * pair. writeToParcel writes the day count, then each day through WTDDay's own writer, then the
 * scalar fields. The nested Creator reads back the same sequence, so both sides must change
 * together or every later field misaligns.
 */
package com.cyvavan.app.models.wtd

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class WTDWeek(var days: List<WTDDay>,
                   var averageWorkingTime: Int,
                   var totalLookbehindWorkingTime:Int,
                   var workingTime:Int,
                   val from: Long,
                   val to: Long, ): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count goes first so the reader knows how many day blocks follow; an empty list
        // writes 0 and no days.
        out.writeInt(days.size)
        days.forEach { it.writeToParcel(out, flags) }
        out.writeInt(averageWorkingTime)
        out.writeInt(totalLookbehindWorkingTime)
        out.writeInt(workingTime)
        out.writeLong(from)
        out.writeLong(to)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WTDWeek> = Creator()
    }

     class Creator : Parcelable.Creator<WTDWeek> {
        override fun createFromParcel(parcel: Parcel): WTDWeek {
            val days = mutableListOf<WTDDay>()
            val daysLength = parcel.readInt()
            // Reads exactly daysLength day blocks, each a string, long, string and int. A count of
            // 7 reads seven days before averageWorkingTime.
            for(x in 0 until daysLength) {
                days.add(WTDDay.CREATOR.createFromParcel(parcel))
            }
            // The remaining fields follow in write order: three ints, then from and to as longs.
            val averageWorkingTime = parcel.readInt()
            val totalLookbehindWorkingTime = parcel.readInt();
            val workingTime = parcel.readInt()
            val from =parcel.readLong()
            val to=parcel.readLong()
            return WTDWeek(days, averageWorkingTime, totalLookbehindWorkingTime, workingTime, from, to)
        }

        /**
         * Returns an array of the requested size filled with nulls, for Android to use when
         * unparcelling arrays of weeks.
         */
        override fun newArray(size: Int): Array<WTDWeek?> {
            return arrayOfNulls(size)
        }
    }
}
