/*
 * Signals that sending a file failed, keeping the error text, an optional file name and the
 * creation time, all printed by toString for logs.
 */
package com.cyvavan.app.usb

import app.util2.DateUtils2
import com.tachocloud.app.R
import java.util.Calendar
import java.util.Date

class CardSendException(
    private val error: String,
    private val file: String?
) : Exception() {

    private val time: Date = Calendar.getInstance().time
    val status = R.string.failed_to_send_file

    fun getTime() = time

    override fun toString(): String {
        return "${CardSendException::class.java.simpleName} happened at: " +
                "${DateUtils2.formatLongDate(time)}, with error: $error, file name: $file"
    }

}
