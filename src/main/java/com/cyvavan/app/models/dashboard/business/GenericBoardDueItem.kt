/*
 * Gives a name to one list of DueObjects pairs; DashboardBusiness holds a list of these.
 */
package com.cyvavan.app.models.dashboard.business

data class GenericBoardDueItem(
    val name: String,
    val items: List<DueObjects>
)
