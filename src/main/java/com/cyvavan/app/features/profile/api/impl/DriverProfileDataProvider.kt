/*
 * Builds driver profile data from user preferences. Only the username is required, and when it is
 * missing the result is null.
 */
package com.cyvavan.app.features.profile.api.impl

import app.preferences.UserPreferences
import com.cyvavan.app.features.profile.api.ProfileDataProvider
import com.cyvavan.app.features.profile.model.ProfileData

class DriverProfileDataProvider(private val userPreferences: UserPreferences): ProfileDataProvider {

    override fun getProfileData(): ProfileData? {
        val name = userPreferences.getUsername() ?: return null

        // The email is passed through exactly as the preferences return it, with no null check,
        // unlike the username.
        return ProfileData.Driver(
            fullName = name,
            email = userPreferences.getEmail()
        )
    }
}
