/*
 * Groups the five dashboard lists (due items, violations, risk scores, card expirations and last
 * uploads) into one value.
 */
package com.cyvavan.app.models.dashboard.business

data class DashboardBusiness(
    val dueItems: List<GenericBoardDueItem>,
    val driverViolations: List<GenericViolationItem>,
    val driverRiskScore: List<DriverRiskScore>,
    val driverCards: List<DriverCardExpiration>,
    val driverUploads: List<DriverLastUpload>
)
