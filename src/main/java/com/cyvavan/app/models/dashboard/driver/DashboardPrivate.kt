/*
 * Groups remaining-time entries, two violation lists and a total violation count, which is held as
 * a String rather than a number.
 */
package com.cyvavan.app.models.dashboard.driver

import com.cyvavan.app.models.dashboard.business.GenericViolationItem
import com.cyvavan.app.models.violation.ViolationReport

data class DashboardPrivate(
    val remainingTimes: List<RemainingTimesObject>,
    val driverViolations: List<GenericViolationItem>,
    val lastDriverViolations: List<ViolationReport>,
    val totalViolationCount: String
)
