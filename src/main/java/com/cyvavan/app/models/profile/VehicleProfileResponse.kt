package com.cyvavan.app.models.profile

/**
 * A company vehicle's profile (GET api/v1/business/vehicles/{id}/profile): registration and VIN,
 * the calibration expiry and the last download as short dates, null when unknown.
 */
data class VehicleProfileResponse(
    val regNumber: String,
    val vinNumber: String,
    val calibrationExpires: String?,
    val lastDownload: String?
)
