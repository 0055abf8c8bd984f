/*
 * Raised when the card belongs to someone other than the expected driver, keeping the expected
 * owner's data and the actual owner text.
 */
package com.cyvavan.app.usb

import app.util2.DateUtils2
import com.tachocloud.app.R
import java.util.Calendar
import java.util.Date

class NotDriverCardException(
    private val owner: CardOwnerData,
    private val actual: String
) : Exception() {

    private val time: Date = Calendar.getInstance().time
    val status = R.string.card_download_other

    fun getTime() = time

    override fun toString(): String {
        return "${NotDriverCardException::class.java.simpleName} happened at: " +
                "${DateUtils2.formatLongDate(time)}, actual owner: $actual, tried to download driver " +
                "with name: ${owner.driverName}, surname: ${owner.driverSurname}, card ID: ${owner.cardId}, " +
                "file: ${owner.getDriverFileName()}"
    }

}
