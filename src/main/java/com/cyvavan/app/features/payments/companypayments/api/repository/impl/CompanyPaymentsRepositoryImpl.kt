/*
 * Fetches the token by awaiting the service's Deferred Retrofit call and converting the HTTP
 * response into the app's Response type. Coroutine cancellation is rethrown from inside recover.
 * recover does not catch what its own lambda throws, so the cancellation leaves this method
 * instead of becoming a Failure.
 */
package com.cyvavan.app.features.payments.companypayments.api.repository.impl

import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.core.networking.getBodyOrFailure
import com.cyvavan.app.core.networking.getFailure
import com.cyvavan.app.features.payments.companypayments.api.repository.CompanyPaymentsRepository
import com.cyvavan.app.features.payments.companypayments.api.services.CompanyPaymentsService
import com.cyvavan.app.features.payments.companypayments.models.CompanyAuthTokenResponse
import kotlin.coroutines.cancellation.CancellationException

internal class CompanyPaymentsRepositoryImpl(
    private val companyPaymentsService: CompanyPaymentsService
) : CompanyPaymentsRepository {

    // Any thrown error is turned into a Response carrying the matching Failure
    override suspend fun getCompanyAuthToken(
        key: String?,
        url: String?
    ): Response<CompanyAuthTokenResponse, Failure> = runCatching {
        // await suspends until the HTTP call completes. Network or parsing errors thrown here are
        // captured by runCatching.
        val response = companyPaymentsService.getCompanyAuthTokenAsync(key, url).await()
        // The UNEXPECTED Failure given here is the fallback that getBodyOrFailure receives for
        // this response.
        response.getBodyOrFailure(Failure(Failure.Kind.UNEXPECTED, null))
    }.recover { error ->
        if (error is CancellationException) throw error
        // The caught Throwable is mapped to a Failure by getFailure, and the body is null.
        Response(null, error.getFailure())
    }.getOrDefault(Response(null, Failure(Failure.Kind.UNEXPECTED, null)))
}
