/*
 * DwpEvent is a parcelable record of five Ints, with the second kept as a flag, read back in the
 * same order it is written. Two extension functions turn its raw fields into usable values:
 * country() gives a short text code and type() gives the Dwp enum.
 */
package com.cyvavan.app.models.activitygraph.events

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class DwpEvent(val timestamp: Int, val ignored: Boolean, val id: Int, val country: Int, val typeId: Int) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(timestamp)
        // Written as 1 or 0, and any nonzero Int reads back as true.
        dest.writeInt(if (ignored) 1 else 0)
        dest.writeInt(id)
        dest.writeInt(country)
        dest.writeInt(typeId)
    }

    class Creator : Parcelable.Creator<DwpEvent> {
        override fun createFromParcel(parcel: Parcel): DwpEvent {
            return DwpEvent(parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<DwpEvent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DwpEvent> = Creator()
    }

}

/**
 * Codes 1 to 51 each map to a fixed short string, so 13 gives "D". Zero, negatives and anything
 * above 51 give a single space rather than null.
 */
fun DwpEvent.country(): String = when (country) {
    1 -> "A"
    2 -> "AL"
    3 -> "AND"
    4 -> "ARM"
    5 -> "AZ"
    6 -> "B"
    7 -> "BG"
    8 -> "BIH"
    9 -> "BY"
    10 -> "CH"
    11 -> "CY"
    12 -> "CZ"
    13 -> "D"
    14 -> "DK"
    15 -> "E"
    16 -> "EST"
    17 -> "F"
    18 -> "FIN"
    19 -> "FL"
    20 -> "FR"
    21 -> "UK"
    22 -> "GE"
    23 -> "GR"
    24 -> "H"
    25 -> "HR"
    26 -> "I"
    27 -> "IRL"
    28 -> "IS"
    29 -> "KZ"
    30 -> "L"
    31 -> "LT"
    32 -> "LV"
    33 -> "M"
    34 -> "MC"
    35 -> "MD"
    36 -> "MK"
    37 -> "N"
    38 -> "NL"
    39 -> "P"
    40 -> "PL"
    41 -> "RO"
    42 -> "RSM"
    43 -> "RUS"
    44 -> "S"
    45 -> "SK"
    46 -> "SLO"
    47 -> "TM"
    48 -> "TR"
    49 -> "UA"
    50 -> "V"
    51 -> "YU"
    else -> " "
}

/**
 * typeId 0 gives START and 1 gives END; any other value, such as 2, gives NONE.
 */
fun DwpEvent.type(): Dwp = when (typeId) {
    1 -> Dwp.END
    0 -> Dwp.START
    else -> Dwp.NONE
}
