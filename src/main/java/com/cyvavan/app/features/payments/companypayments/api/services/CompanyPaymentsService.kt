/*
 * Describes the HTTP endpoint for the token: a POST whose apiKey and url go in the query string.
 */
package com.cyvavan.app.features.payments.companypayments.api.services

import com.cyvavan.app.features.payments.companypayments.models.CompanyAuthTokenResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.POST
import retrofit2.http.Query

interface CompanyPaymentsService {

    @POST("api/v1/authenticate-url")
    fun getCompanyAuthTokenAsync(
        @Query("apiKey") key: String?,
        @Query("url") url: String?
    ): Deferred<Response<CompanyAuthTokenResponse>>
}
