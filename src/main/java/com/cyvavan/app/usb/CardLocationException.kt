/*
 * Marks a file analysis error with no further detail; only its creation time is kept, and toString
 * prints that after the class name.
 */
package com.cyvavan.app.usb

import app.util2.DateUtils2
import com.tachocloud.app.R
import java.util.Calendar
import java.util.Date

class CardLocationException : Exception() {

    private val time: Date = Calendar.getInstance().time
    val status = R.string.file_analyze_error

    fun getTime() = time

    override fun toString(): String {
        return "${CardLocationException::class.java.simpleName} happened at: " +
                "${DateUtils2.formatLongDate(time)}"
    }

}
