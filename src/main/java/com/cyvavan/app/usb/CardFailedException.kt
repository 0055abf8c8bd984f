/*
 * Raised when reading a card file fails unexpectedly, carrying the file and the SW1 and SW2 values
 * as given, plus the creation time.
 */
package com.cyvavan.app.usb

import app.util2.DateUtils2
import com.tachocloud.app.R
import java.util.Calendar
import java.util.Date

class CardFailedException(
    private val file: String,
    private val sw1: String,
    private val sw2: String
) : Exception() {

    /**
     * Captured at construction, so toString reports when the failure was created, not when it was
     * logged.
     */
    private val time: Date = Calendar.getInstance().time
    val status = R.string.card_unexpected_error

    fun getTime() = time

    override fun toString(): String {
        return "${CardFailedException::class.java.simpleName} happened at: " +
                "${DateUtils2.formatLongDate(time)}, for file: $file, SW1 = $sw1, SW2 = $sw2"
    }

}
