/*
 * Reports a reader that answered a command badly, keeping the command, the possibly null response
 * and a type label, plus the time the exception was created, all printed by toString.
 */
package com.cyvavan.app.usb

import app.util2.DateUtils2
import com.tachocloud.app.R
import java.util.Calendar
import java.util.Date

class CardReaderFaultyException(
    private val command: String,
    private val response: String?,
    private val type: String
) : Exception() {

    private val time: Date = Calendar.getInstance().time
    val status = R.string.card_unexpected_error

    fun getTime() = time

    override fun toString(): String {
        return "${CardReaderFaultyException::class.java.simpleName} happened at: " +
                "${DateUtils2.formatLongDate(time)}, for command: $command, with response: $response, to type: $type"
    }

}
