/*
 * Contract for supplying the profile data a screen shows, or null when none is available.
 */
package com.cyvavan.app.features.profile.api

import com.cyvavan.app.features.profile.model.ProfileData

interface ProfileDataProvider {
    fun getProfileData(): ProfileData?
}
