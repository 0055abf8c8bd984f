/*
 * Holds the owner fields read from a card and builds the name for the downloaded file. The
 * constructor trims the raw name fields. getDriverFileName then picks one of three builders by
 * countryAlphaCode. Each builder stamps the current UTC time, so calls a minute apart give
 * different names.
 */
package com.cyvavan.app.usb

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

class CardOwnerData(
    val cardId: String = "",
    driverName: String = "",
    driverSurname: String = "",
    private val countryAlphaCode: Int = 0
) {
    // Card name fields carry a leading byte and trailing space padding
    var driverName = if (driverName.isNotEmpty()) driverName.substring(1, driverName.indexOf(" ")) else driverName
    var driverSurname = if (driverSurname.isNotEmpty()) driverSurname.substring(1, driverSurname.indexOf(" ")) else driverSurname

    fun getDriverFileName(): String {
        // Any code other than FRANCE or SPAIN, including the default 0, uses the default layout.
        return when (countryAlphaCode) {
            FRANCE -> {
                buildFranceFileName(this)
            }
            SPAIN -> {
                buildSpainFileName(this)
            }
            else -> {
                buildDefaultFileName(this)
            }

        }
    }

    private fun buildDefaultFileName(data: CardOwnerData): String {
        val calendarFormat = SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault())
        calendarFormat.timeZone = TimeZone.getTimeZone("UTC")
        // Needs a non-empty driverName for its first letter; e.g. JOHN, SMITH and card 123 give
        // C_<yyyyMMdd_HHmm>_J_SMITH_123.DDD.
        return "C_" + calendarFormat.format(Calendar.getInstance().time) + "_" +
                data.driverName[0] + "_" + data.driverSurname + "_" + data.cardId + FILE_EU_EXTENSION
    }

    private fun buildFranceFileName(data: CardOwnerData): String {
        val calendarFormat = SimpleDateFormat("yyMMddHHmm", Locale.getDefault())
        calendarFormat.timeZone = TimeZone.getTimeZone("UTC")
        val dataString = calendarFormat.format(Calendar.getInstance().time)
        // The result is F__, then the first 14 ID characters, then a yyMMddHHmm stamp, ending in
        // .C1B.
        return buildString {
            append("F")
            append("__")
            // The card ID must have at least CARD_ID_LENGTH_FR characters, otherwise substring
            // throws.
            append(data.cardId.substring(0, CARD_ID_LENGTH_FR))
            append(dataString)
            append(FILE_FRA_EXTENSION)
        }
    }

    private fun buildSpainFileName(data: CardOwnerData): String {
        val calendarFormat = SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault())
        calendarFormat.timeZone = TimeZone.getTimeZone("UTC")
        val dateString = calendarFormat.format(Calendar.getInstance().time)
        return buildString {
            append("C")
            append("_")
            append(data.cardId)
            append("_")
            append("E")
            append("_")
            append(dateString)
            append(FILE_ESP_EXTENSION)
        }
    }

    companion object {
        const val DEFAULT_FILE_NAME = "TACHO"
        const val FILE_EU_EXTENSION = ".DDD"
        private const val FILE_ESP_EXTENSION = ".TGD"
        private const val FILE_FRA_EXTENSION = ".C1B"
        const val CARD_ID_LENGTH_FR = 14
        const val SPAIN = 15
        const val FRANCE = 17
    }

}
