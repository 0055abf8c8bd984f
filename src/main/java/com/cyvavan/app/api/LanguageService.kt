/*
 * Sets the user's language through one coroutine POST whose body is LanguagePayload. The Deferred
 * aliased as Call yields a Response wrapping SetLanguageResponse.
 */
package com.cyvavan.app.api

import retrofit2.Response as ApiResponse
import androidx.annotation.Keep
import com.cyvavan.app.features.language.models.SetLanguageResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import kotlinx.coroutines.Deferred as Call

interface LanguageService {
    @POST("api/v1/user/language")
    fun setLanguageAsync(@Body body : LanguagePayload, @Query("apiKey") token : String): Call<ApiResponse<SetLanguageResponse>>

    @Keep
    data class LanguagePayload(
        val language: String
    )

}
