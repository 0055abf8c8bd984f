/*
 * Signals a failed card analysis: it stamps its creation time and keeps the error text and
 * optional file name for logging.
 */
package com.cyvavan.app.usb

import app.util2.DateUtils2
import com.tachocloud.app.R
import java.util.Calendar
import java.util.Date

class CardAnalyzeException(
    private val error: String,
    private val file: String?
) : Exception() {

    private val time: Date = Calendar.getInstance().time
    val status = R.string.analyze_failed

    fun getTime() = time

    override fun toString(): String {
        // Details appear only here, since no message is passed to Exception.
        return "${CardAnalyzeException::class.java.simpleName} happened at: " +
                "${DateUtils2.formatLongDate(time)}, with error: $error, file name: $file"
    }

}
