/*
 * Signals that the card was removed; only the creation time is stored, and its status points at
 * the download message resource.
 */
package com.cyvavan.app.usb

import app.util2.DateUtils2
import com.tachocloud.app.R
import java.util.Calendar
import java.util.Date

class CardRemovedException : Exception() {

    private val time: Date = Calendar.getInstance().time
    val status = R.string.download_snackbar_message

    fun getTime() = time

    override fun toString(): String {
        return "${CardRemovedException::class.java.simpleName} happened at: " +
                "${DateUtils2.formatLongDate(time)}"
    }

}
