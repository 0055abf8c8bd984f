/*
 * Holds a driver's score, its diff and a list of DueObjects key-value pairs.
 */
package com.cyvavan.app.models.dashboard.business

data class DriverRiskScore(
    val id: Int,
    val score: Int,
    val name: String,
    val diff: Int,
    val violations: List<DueObjects>
)
