/*
 * Holds a start/end range with optional mustEnd and mustStart bounds, a typeId and a list of
 * Parts. Each nullable int is written as a flag (0 absent, 1 present), followed by the value only
 * when it is present, so the parcel length varies. createFromParcel mirrors this exact write
 * order.
 */
package com.cyvavan.app.models.activitygraph

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Rest(
    val start: Int,
    val end: Int,
    val mustEnd: Int?,
    val mustStart: Int?,
    val typeId: Int,
    val parts: List<Part>
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(start)
        writeInt(end)

        // A null value writes a single 0; a value such as 120 writes 1 and then 120.
        if (mustEnd == null) writeInt(0) else {
            writeInt(1)
            writeInt(mustEnd)
        }
        if (mustStart == null) writeInt(0) else {
            writeInt(1)
            writeInt(mustStart)
        }

        writeInt(typeId)

        writeInt(parts.size)
        parts.forEach { it.writeToParcel(this, flags) }
    }

    companion object CREATOR : Parcelable.Creator<Rest> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            val start = readInt()
            val end = readInt()

            var mustEnd: Int? = null
            var mustStart: Int? = null

            // Each flag is read before its value, and any non-zero flag means a value follows;
            // mustEnd must come before mustStart, as written.
            if (readInt() != 0) mustEnd = readInt()
            if (readInt() != 0) mustStart = readInt()

            val typeId = readInt()

            var parts: MutableList<Part> = arrayListOf()
            // Reads the Part count, then each Part as two ints; a count of zero reads nothing
            // more.
            readInt().also { length ->
                (0 until length).forEach { _ -> parts.add(Part.createFromParcel(parcel)) }
            }

            Rest(start, end, mustEnd, mustStart, typeId, parts)
        }

        override fun newArray(size: Int): Array<Rest?> = arrayOfNulls(size)
    }
}
