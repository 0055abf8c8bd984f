/*
 * Bundles five typed event lists (card, ferry, dwp, system, oos) into one Parcelable so they can
 * travel through a Parcel as a single value. writeToParcel writes each list as an int count
 * followed by its elements, and each element writes itself with its own writeToParcel. CREATOR
 * rebuilds the lists by calling each element type's CREATOR. Only these counts mark where one list
 * ends, so each element writer must produce exactly what its reader consumes, or every later list
 * is misread.
 */
package com.cyvavan.app.models.activitygraph.events

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Event(val card: List<CardEvent>, val ferry: List<FerryEvent>, val dwp: List<DwpEvent>,
                 val system: List<SystemEvent>, val oos: List<OosEvent>): Parcelable {
    companion object {
        // Each list is read back as its size followed by its elements, in the order written by writeToParcel
        @JvmField
        val CREATOR: Parcelable.Creator<Event> = object : Parcelable.Creator<Event> {
            override fun createFromParcel(parcel: Parcel): Event {
                // The count is used as read. A count of zero gives an empty list and leaves the
                // parcel at the ferry count.
                val cardLen = parcel.readInt()
                val cardList: MutableList<CardEvent> = mutableListOf()
                for (i in 0 until cardLen){
                    cardList.add(CardEvent.CREATOR.createFromParcel(parcel))
                }

                val ferryLen = parcel.readInt()
                val ferryList: MutableList<FerryEvent> = mutableListOf()
                for (i in 0 until ferryLen){
                    ferryList.add(FerryEvent.CREATOR.createFromParcel(parcel))
                }

                val dwpLen = parcel.readInt()
                val dwpList: MutableList<DwpEvent> = mutableListOf()
                for (i in 0 until dwpLen){
                    dwpList.add(DwpEvent.CREATOR.createFromParcel(parcel))
                }

                val systemLen = parcel.readInt()
                val systemList: MutableList<SystemEvent> = mutableListOf()
                for (i in 0 until systemLen){
                    systemList.add(SystemEvent.CREATOR.createFromParcel(parcel))
                }

                val oosLen = parcel.readInt()
                val oosList: MutableList<OosEvent> = mutableListOf()
                for (i in 0 until oosLen){
                    oosList.add(OosEvent.CREATOR.createFromParcel(parcel))
                }

                // The returned Event keeps these mutable lists behind its read-only List
                // properties.
                return Event(cardList, ferryList, dwpList, systemList, oosList)
            }

            override fun newArray(size: Int): Array<Event?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Zero reports no special objects, such as file descriptors, in the flattened data.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * flags are passed unchanged to each element's writeToParcel. The list order here must match
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(this.card.size)
        for (i in this.card){
            i.writeToParcel(out, flags)
        }

        out.writeInt(this.ferry.size)
        for (i in this.ferry){
            i.writeToParcel(out, flags)
        }

        out.writeInt(this.dwp.size)
        for (i in this.dwp){
            i.writeToParcel(out, flags)
        }

        out.writeInt(this.system.size)
        for (i in this.system){
            i.writeToParcel(out, flags)
        }

        out.writeInt(this.oos.size)
        for (i in this.oos){
            i.writeToParcel(out, flags)
        }
    }
}
