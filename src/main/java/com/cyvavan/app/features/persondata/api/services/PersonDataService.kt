/*
 * Describes the person-data endpoint for Retrofit as a GET and a POST on one path. Both send the
 * key as the apiKey query parameter and return a Deferred of the raw Retrofit response for the
 * caller to await.
 */
package com.cyvavan.app.features.persondata.api.services

import retrofit2.Response as ApiResponse
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.cyvavan.app.features.persondata.models.PersonDataResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import kotlinx.coroutines.Deferred as Call

interface PersonDataService {

    @GET("api/v1/person-data")
    fun getPersonDataAsync(
            @Query("apiKey") key: String
    ): Call<ApiResponse<PersonDataResponse>>

    @POST("api/v1/person-data")
    @Headers("Accept: application/json")
    fun postPersonDataAsync(
            @Query("apiKey") key: String,
            @Body payload: Payload
    ): Call<ApiResponse<PersonDataResponse>>

    @Keep
    data class Payload(
            @Json(name = "name") val name: String,
            @Json(name = "address") val address: String,
            @Json(name = "phone") val phone: String,
            @Json(name = "email") val email: String,
            @Json(name = "country") val country: String
    )

}
