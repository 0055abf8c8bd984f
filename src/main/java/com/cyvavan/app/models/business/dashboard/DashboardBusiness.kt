/*
 * Groups due items, driver violations and driver risk scores into one dashboard model.
 */
package com.cyvavan.app.models.business.dashboard

data class DashboardBusiness (
    val dueItems: List<GenericBoardDueItem>,
    val driverViolations: List<GenericViolationItem>,
    val driverRiskScore: List<DriverRiskScore>
)
