/*
 * Declares the single call this feature makes to fetch a company auth token.
 */
package com.cyvavan.app.features.payments.companypayments.api.repository

import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.features.payments.companypayments.models.CompanyAuthTokenResponse

interface CompanyPaymentsRepository {

    /**
     * Omitting url sends "/settings/payments". Passing null explicitly overrides that default.
     */
    suspend fun getCompanyAuthToken(
        key: String?,
        url: String? = "/settings/payments"
    ): Response<CompanyAuthTokenResponse, Failure>

}
