/*
 * Reads and changes profile details according to the user type. After a successful company update,
 * it also updates the username and e-mail cached in UserPreferences. getProfileDetails answers
 * non-private users from preferences without any request. It answers private users from the
 * person-data repository and turns each missing field into an empty string. changeUserDetails
 * picks its path from the ProfileDetails subtype it is given, not from the stored user type.
 */
package com.cyvavan.app.features.profiledetails.api.provider

import app.preferences.UserPreferences
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.core.networking.getBodyOrFailure
import com.cyvavan.app.core.networking.getFailure
import com.cyvavan.app.features.persondata.api.repository.PersonDataRepository
import com.cyvavan.app.features.profiledetails.api.service.ProfileDetailsService
import com.cyvavan.app.features.profiledetails.models.ChangeUserDetailsResponse
import com.cyvavan.app.features.profiledetails.models.ProfileDetails
import kotlin.coroutines.cancellation.CancellationException

/**
 * A private user's details are the person data (api/v1/person-data); a business user's are the
 * username and e-mail kept from the user status, changed through api/v1/user/update.
 */
internal class ProfileDetailsProvider(
    private val service: ProfileDetailsService,
    private val personDataRepository: PersonDataRepository,
    private val userPreferences: UserPreferences
) : IProfileDetailsProvider {

    override suspend fun getProfileDetails(): Response<ProfileDetails, Failure> {
        // Every user type other than PRIVATE takes this path; a missing username or e-mail shows
        // as an empty string.
        if (userPreferences.getUserType() != UserPreferences.UserType.PRIVATE) {
            return Response(
                ProfileDetails.Company(userPreferences.getUsername() ?: "", userPreferences.getEmail() ?: ""),
                null
            )
        }
        val response = personDataRepository.getPersonData(userPreferences.getApiKey())
        // Without a result, the repository's failure is passed on unchanged. That failure may be
        // null when data arrived but held no result.
        val person = response.data?.result ?: return Response(null, response.failure)
        return Response(
            ProfileDetails.Private(
                person.name ?: "",
                person.email ?: "",
                person.phone ?: "",
                person.address ?: "",
                person.country ?: ""
            ),
            null
        )
    }

    override suspend fun changeUserDetails(details: ProfileDetails): Response<ChangeUserDetailsResponse, Failure> {
        return when (details) {
            is ProfileDetails.Company -> try {
                val response = service.changeUserDetails(
                    ProfileDetailsService.Payload(details.userName, details.email),
                    userPreferences.getApiKey()
                ).await().getBodyOrFailure(Failure(Failure.Kind.UNEXPECTED, null))
                // Preferences change only when the server sent data with no error text, so a
                // rejected or failed update leaves the old cached values in place.
                if (response.data != null && response.data.error.isNullOrEmpty()) {
                    userPreferences.setUsername(details.userName)
                    userPreferences.setEmail(details.email)
                }
                response
            } catch (t: CancellationException) {
                throw t
            } catch (t: Throwable) {
                Response(null, t.getFailure())
            }

            is ProfileDetails.Private -> {
                val response = personDataRepository.postPersonData(
                    userPreferences.getApiKey(),
                    details.userName,
                    details.address,
                    details.phone,
                    details.email,
                    details.country
                )
                // The person-data answer's error text is copied into a ChangeUserDetailsResponse.
                // Without data, the response holds only the repository's failure.
                Response(response.data?.let { ChangeUserDetailsResponse(it.error) }, response.failure)
            }
        }
    }
}
