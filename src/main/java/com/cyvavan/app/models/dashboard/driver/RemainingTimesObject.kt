/*
 * Describes one remaining-time entry: a data type, a key, a title, an amount that may be null and
 * a required upper bound named of.
 */
package com.cyvavan.app.models.dashboard.driver

data class RemainingTimesObject(
    val dataType: String,
    val key: String,
    val title: String,
    val amount: Long?,
    val of: Long
) {
    /**
     * These constants are plain strings to compare against key; nothing in this class checks that
     * key takes one of them.
     */
    companion object {
        const val KEY_REMAINING_EXTENSIONS_OF_DRIVING_TIME = "remainingExtensionsOfDrivingTimeTo10h"
        const val KEY_REMAINING_DAILY_REST_PERIOD_REDUCTIONS = "remainingDailyRestPeriodReductions"
        const val KEY_REMAINING_DAILY_DRIVING_TIME = "remainingDailyDrivingTime"
        const val KEY_REMAINING_DRIVING_TIME_WITHOUT_BREAK = "remainingDrivingTimeWithoutBreak"

        const val KEY_DAILY_REST_START_TIME = "dailyRestStartTime"
        const val KEY_WEEKLY_REST_START_TIME = "weeklyRestStartTime"

        const val KEY_REMAINING_DRIVING_TIME_THIS_WEEK = "remainingDrivingTimeThisWeek"
        const val KEY_REMAINING_DRIVING_TIME_NEXT_WEEK = "remainingDrivingTimeNextWeek"

        const val KEY_DRIVER_CARD_VALID_UNTIL = "driverCardValidUntil"
        const val KEY_NEXT_DOWNLOAD = "nextDownload"
        const val KEY_LAST_DOWNLOAD = "lastDownload"
    }
}
