/*
 * Signals a device problem; actual is printed after "is device:" in toString, and the status
 * reuses the generic unexpected-error string.
 */
package com.cyvavan.app.usb

import app.util2.DateUtils2
import com.tachocloud.app.R
import java.util.Calendar
import java.util.Date

class DeviceException(private val actual: String) : Exception() {

    private val time: Date = Calendar.getInstance().time
    val status = R.string.card_unexpected_error

    fun getTime() = time

    override fun toString(): String {
        return "${DeviceException::class.java.simpleName} happened at: " +
                "${DateUtils2.formatLongDate(time)}, is device: $actual"
    }

}
