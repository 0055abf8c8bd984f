/*
 * Bundles five event lists into one Parcelable value and stores them in a Parcel as consecutive
 * length-prefixed blocks in a fixed order: card, ferry, dwp, system, oos. writeToParcel writes
 * each list's size and then each element through that element's own writeToParcel.
 * Creator.createFromParcel reads the blocks back in the same order through each element type's
 * CREATOR. A Parcel carries no field markers, so changing the order or the block set on only one
 * side corrupts every later read.
 */
package com.cyvavan.app.models.activities

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Event(
    val card: List<CardEvent>,
    val ferry: List<FerryEvent>,
    val dwp: List<DwpEvent>,
    val system: List<SystemEvent>,
    val oos: List<OosEvent>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each block starts with its element count so the reader knows how many element records
        // follow; an empty list writes only 0.
        parcel.writeInt(card.size)
        card.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(ferry.size)
        ferry.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(dwp.size)
        dwp.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(system.size)
        system.forEach {
            it.writeToParcel(parcel, 0)
        }
        parcel.writeInt(oos.size)
        oos.forEach {
            it.writeToParcel(parcel, 0)
        }
    }

    class Creator : Parcelable.Creator<Event> {
        override fun createFromParcel(parcel: Parcel): Event {
            val cardLength = parcel.readInt()
            val card = ArrayList<CardEvent>(cardLength)
            // Counting down from cardLength to 1 runs the body cardLength times (3 gives 3, 2, 1)
            // and runs it zero times for 0; the loop variable itself is unused.
            for (length in cardLength downTo 1) {
                card.add(CardEvent.CREATOR.createFromParcel(parcel))
            }

            val ferryLength = parcel.readInt()
            val ferry = ArrayList<FerryEvent>(ferryLength)
            for (length in ferryLength downTo 1) {
                ferry.add(FerryEvent.CREATOR.createFromParcel(parcel))
            }

            val dwpLength = parcel.readInt()
            val dwp = ArrayList<DwpEvent>(dwpLength)
            for (length in dwpLength downTo 1) {
                dwp.add(DwpEvent.CREATOR.createFromParcel(parcel))
            }

            val systemLength = parcel.readInt()
            val system = ArrayList<SystemEvent>(systemLength)
            for (length in systemLength downTo 1) {
                system.add(SystemEvent.CREATOR.createFromParcel(parcel))
            }

            val oosLength = parcel.readInt()
            val oos = ArrayList<OosEvent>(oosLength)
            for (length in oosLength downTo 1) {
                oos.add(OosEvent.CREATOR.createFromParcel(parcel))
            }
            return Event(card, ferry, dwp, system, oos)
        }

        override fun newArray(size: Int): Array<Event?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Event> = Event.Creator()
    }
}
