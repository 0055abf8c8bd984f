/*
 * Signals that the card reader was detached; it carries no detail beyond its creation time, which
 * toString prints after the class name.
 */
package com.cyvavan.app.usb

import app.util2.DateUtils2
import com.tachocloud.app.R
import java.util.Calendar
import java.util.Date

class CardReaderDetachException : Exception() {

    private val time: Date = Calendar.getInstance().time
    val status = R.string.card_reader_detach

    fun getTime() = time

    override fun toString(): String {
        return "${CardReaderDetachException::class.java.simpleName} happened at: " +
                "${DateUtils2.formatLongDate(time)}"
    }

}
