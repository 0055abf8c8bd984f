/*
 * Pairs a driver's id, name and score with key-value violation counts.
 */
package com.cyvavan.app.models.business.dashboard

data class DriverRiskScore (
    val id: Int,
    val score: Int,
    val name: String,
    val violations: List<DueObjects>
)
