package com.cyvavan.app.usb

import utils.DateUtils
import com.tachocloud.app.R
import java.util.Calendar
import java.util.Date

/**
 * actual appears only in toString; getMessage stays null because no message is passed.
 */
class DeviceException(private val actual: String) : Exception() {

    private val time: Date = Calendar.getInstance().time
    val status = R.string.card_unexpected_error

    fun getTime() = time

    override fun toString(): String {
        return "${DeviceException::class.java.simpleName} happened at: " +
                "${DateUtils.formatLongDate(time)}, is device: $actual"
    }

}
