/*
 * Loads and saves the signed-in user's profile details. Each result comes wrapped in a Response
 * that holds either data or a Failure.
 */
package com.cyvavan.app.features.profiledetails.api.provider

import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.features.profiledetails.models.ChangeUserDetailsResponse
import com.cyvavan.app.features.profiledetails.models.ProfileDetails

interface IProfileDetailsProvider {

    suspend fun getProfileDetails(): Response<ProfileDetails, Failure>

    suspend fun changeUserDetails(details: ProfileDetails): Response<ChangeUserDetailsResponse, Failure>
}
