/*
 * Describes a rest by start and end, an optional mustEnd and mustStart, a typeId and a list of
 * Part, and copies it through an Android Parcel. writeToParcel and createFromParcel share one
 * field order, with a presence flag before each nullable value and a count before the parts. A
 * change to one method needs the same change in the other.
 */
package com.cyvavan.app.models.activities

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
    companion object CREATOR : Parcelable.Creator<Rest> {
        override fun createFromParcel(source: Parcel): Rest {
            val start = source.readInt()
            val end = source.readInt()
            // A nonzero flag means a value follows; zero means null, and nothing more is read for
            // that field.
            val mustEnd = if (source.readInt() != 0) source.readInt() else null
            val mustStart = if (source.readInt() != 0) source.readInt() else null
            val typeId = source.readInt()
            val parts =
                mutableListOf<Part>().apply {
                    repeat(source.readInt()) {
                        add(Part.CREATOR.createFromParcel(source))
                    }
                }
            return Rest(
                start,
                end,
                mustEnd,
                mustStart,
                typeId,
                parts
            )
        }

        override fun newArray(size: Int): Array<Rest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(start)
        dest.writeInt(end)
        // A mustEnd of 300 writes 1 and then 300, while null writes a single 0, which is what the
        // reader's flag check expects.
        if (mustEnd != null) {
            dest.writeInt(1)
            dest.writeInt(mustEnd)
        } else {
            dest.writeInt(0)
        }
        if (mustStart != null) {
            dest.writeInt(1)
            dest.writeInt(mustStart)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(typeId)
        dest.writeInt(parts.size)
        parts.forEach { part ->
            part.writeToParcel(dest, 0)
        }
    }
}
