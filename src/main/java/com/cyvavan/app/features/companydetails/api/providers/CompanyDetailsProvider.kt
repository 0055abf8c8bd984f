/*
 * Calls the company details service with the stored API key and turns each outcome into a Response
 * that holds either a body or a Failure. Both methods await the call, then getBodyOrFailure
 * applies an UNEXPECTED failure with null detail as its fallback. Any thrown error other than
 * coroutine cancellation goes through getFailure into a Response with a null body, so callers
 * receive errors as values.
 */
package com.cyvavan.app.features.companydetails.api.providers

import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.core.networking.getBodyOrFailure
import com.cyvavan.app.core.networking.getFailure
import com.cyvavan.app.features.companydetails.api.services.CompanyDetailsService
import com.cyvavan.app.features.companydetails.models.CompanyDetails
import com.cyvavan.app.features.companydetails.models.CompanyDetailsUpdateResponse
import app.preferences.UserPreferences
import kotlin.coroutines.cancellation.CancellationException

internal class CompanyDetailsProvider(
    private val service: CompanyDetailsService,
    private val userPreferences: UserPreferences
) : ICompanyDetailsProvider {

    /**
     * Throws only CancellationException. Any other Throwable from the call or await becomes a Response with a null body and
     * the failure from getFailure.
     */
    override suspend fun companyDetails(): Response<CompanyDetails, Failure> {
        return try {
            val response = service.companyDetails(
                userPreferences.getApiKey()
            ).await()

            response.getBodyOrFailure(Failure(Failure.Kind.UNEXPECTED, null))
        } catch (t: Throwable) {
            // Rethrowing cancellation lets the coroutine stop. If it were caught, a cancelled
            // caller would keep running and report it as a network failure.
            if (t is CancellationException) throw t
            Response(null, t.getFailure())
        }
    }

    override suspend fun updateCompanyDetails(
        companyDetails: CompanyDetails
    ): Response<CompanyDetailsUpdateResponse, Failure> {
        // Follows the same pattern as companyDetails, sending the edited details as the request
        // payload together with the API key.
        return try {
            val response = service.updateCompanyDetails(
                companyDetails,
                userPreferences.getApiKey()
            ).await()

            response.getBodyOrFailure(Failure(Failure.Kind.UNEXPECTED, null))
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            Response(null, t.getFailure())
        }
    }
}
