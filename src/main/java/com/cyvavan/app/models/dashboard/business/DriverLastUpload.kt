/*
 * Pairs a driver with a last upload time and a list of DueObjects key-value pairs.
 */
package com.cyvavan.app.models.dashboard.business

data class DriverLastUpload(
    val id: Int,
    val name: String,
    val lastUpload: Long,
    val violations: List<DueObjects>
)
