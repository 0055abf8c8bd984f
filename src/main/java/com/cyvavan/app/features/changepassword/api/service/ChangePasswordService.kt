/*
 * Describes the Retrofit endpoint that posts the current and new passwords as the request body,
 * with the API key sent as a query parameter.
 */
package com.cyvavan.app.features.changepassword.api.service

import androidx.annotation.Keep
import com.cyvavan.app.features.changepassword.model.ChangePasswordResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface ChangePasswordService {

    @POST("api/v1/change-password")
    fun changePassword(
        @Body payload: Payload,
        @Query("apiKey") key: String
    ): Deferred<Response<ChangePasswordResponse>>

    /**
     * Keep preserves this class and its field names through code shrinking, since a
     * reflection-based converter would read them.
     */
    @Keep
    data class Payload(
        val password: String,
        val new_password: String,
        val new_password_confirmation: String
    )
}
