/*
 * Declares the Retrofit call that posts a name and email to the user update endpoint, sending the
 * key as the apiKey query parameter and returning a Deferred of the raw Response.
 */
package com.cyvavan.app.features.profiledetails.api.service

import retrofit2.Response as ApiResponse
import androidx.annotation.Keep
import com.cyvavan.app.features.profiledetails.models.ChangeUserDetailsResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import kotlinx.coroutines.Deferred as ApiCall

interface ProfileDetailsService {

    @POST("/api/v1/user/update")
    fun changeUserDetails(@Body payload: Payload, @Query("apiKey") key: String): ApiCall<ApiResponse<ChangeUserDetailsResponse>>

    @Keep
    data class Payload(val name: String, val email: String)
}
