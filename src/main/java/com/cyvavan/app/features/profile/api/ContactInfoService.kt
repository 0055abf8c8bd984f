/*
 * Retrofit call that sends the key and application id as query parameters and returns a deferred
 * response.
 */
package com.cyvavan.app.features.profile.api

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ContactInfoService {

    @GET("api/v1/distributor/contacts")
    fun getContactsAsync(@Query("apiKey") key: String, @Query("applicationId") appId: String): Deferred<Response<Contacts>>
}
