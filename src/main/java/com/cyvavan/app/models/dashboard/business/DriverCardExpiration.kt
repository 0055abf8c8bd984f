/*
 * Pairs a driver id and name with a card validTo time and the days left.
 */
package com.cyvavan.app.models.dashboard.business

data class DriverCardExpiration(
    val id: Int,
    val name: String,
    val validTo: Long,
    val daysLeft: Int
)
