/*
 * Builds company profile data from stored user preferences, and returns null when a required value
 * is missing.
 */
package com.cyvavan.app.features.profile.api.impl

import app.preferences.UserPreferences
import com.cyvavan.app.features.profile.api.ProfileDataProvider
import com.cyvavan.app.features.profile.model.ProfileData

class CompanyProfileDataProvider(
    private val userPreferences: UserPreferences,
) : ProfileDataProvider {

    override fun getProfileData(): ProfileData? {
        // A missing username or a missing driver count ends the call with null, so no partial
        // company profile is built.
        val username = userPreferences.getUsername() ?: return null
        val driverCount = userPreferences.getDriverCount() ?: return null
        // The vehicle count is turned into a string before it is passed on.
        val vehicleCount = userPreferences.getVehiclesCount().toString()

        return ProfileData.Company(
            fullName = username,
            driverCount = driverCount,
            vehicleCount = vehicleCount
        )

    }
}
