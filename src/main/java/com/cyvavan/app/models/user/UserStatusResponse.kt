/*
 * Flat holder of 31 read-only fields; only language, roles, driverCardNumber, userId and debug are
 * nullable, and every other value is required.
 */
package com.cyvavan.app.models.user

/**
 * pricePerDriver and driverCount are typed String, while companyId, vehicleCount and filesCount
 * are Int; subscription_type keeps its snake_case name, unlike the other fields.
 */
class UserStatusResponse(
    val status: String,
    val username: String,
    val email: String,
    val companyType: String,
    val expiresAt: Long,
    val pricePerDriver: String,
    val priceType: String,
    val driverCount: String,
    val companyName: String,
    val companyId: Int,
    val distributorName: String,
    val distributorId: Int,
    val countryAlphaCode: String,
    val countryCode: Int,
    val driverId: Int,
    val filesCount: Int,
    val language: String?,
    val roles: List<String>?,
    val driverCardNumber: String?,
    val hasData: Boolean,
    val notificationCount: Int,
    val notificationTimestamp: Long,
    val vehicleCount: Int,
    val subscriptionPlanId: String,
    val timezone: String,
    val emailConfirmed: Boolean,
    val subscription_type: String,
    val userId: String?,
    val isTrialStarted: Boolean,
    val hasPersonalData: Boolean,
    val debug: Int?
)
