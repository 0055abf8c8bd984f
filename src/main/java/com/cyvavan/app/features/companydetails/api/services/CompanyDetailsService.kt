/*
 * Declares the Retrofit endpoints that read and update company details, each taking the apiKey as
 * a query parameter. Both return a coroutine Deferred (imported as Call) that wraps a Retrofit
 * Response, so callers await it and check the status themselves.
 */
package com.cyvavan.app.features.companydetails.api.services

import retrofit2.Response as ApiResponse
import com.cyvavan.app.features.companydetails.models.CompanyDetails
import com.cyvavan.app.features.companydetails.models.CompanyDetailsUpdateResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import kotlinx.coroutines.Deferred as Call

interface CompanyDetailsService {

    /**
     * Sends the whole CompanyDetails object as the request body, with the key in the URL query.
     */
    @POST("/api/v1/company/update")
    fun updateCompanyDetails(
        @Body companyDetails: CompanyDetails,
        @Query("apiKey") apiKey: String
    ): Call<ApiResponse<CompanyDetailsUpdateResponse>>

    @GET("/api/v1/company")
    fun companyDetails(@Query("apiKey") apiKey: String): Call<ApiResponse<CompanyDetails>>
}
