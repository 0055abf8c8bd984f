/*
 * Retrofit service for registration: a POST whose path segment is the user type, with the rules
 * flag as a query parameter and the payload as the request body, returning a Deferred HTTP
 * response.
 */
package com.cyvavan.app.features.register.api.services

import androidx.annotation.Keep
import com.cyvavan.app.features.register.models.RegisterResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RegisterService {
    @Headers(
        "X-TCH-App-Name: demoapp"
    )
    @POST("api/v1/user/register/{type}")
    fun register(
        @Body data : RegistrationPayload,
        @Path("type") type: String,
        @Query("rules") rules: Boolean
    ) : Deferred<Response<RegisterResponse>>

    @Keep
    data class RegistrationPayload(
        val name: String?,
        val email: String?,
        val company_name: String?,
        val country: String?,
        val language: String?
    )
}
