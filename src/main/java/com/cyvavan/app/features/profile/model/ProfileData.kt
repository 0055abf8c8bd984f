/*
 * Sealed profile data: a driver with an optional email, or a company whose driver and vehicle
 * counts are strings.
 */
package com.cyvavan.app.features.profile.model

sealed class ProfileData(open val fullName: String) {
    data class Driver(
        override val fullName: String,
        val email: String?
    ) : ProfileData(fullName)

    data class Company(
        override val fullName: String,
        val driverCount: String,
        val vehicleCount: String
    ) : ProfileData(fullName)
}
