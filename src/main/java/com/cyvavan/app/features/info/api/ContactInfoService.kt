/*
 * Declares the Retrofit endpoint that reads distributor contacts, sending key and appId as the
 * apiKey and applicationId query parameters.
 */
package com.cyvavan.app.features.info.api

import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface ContactInfoService {

    @GET("api/v1/distributor/contacts")
    fun getContactsAsync(@Query("apiKey") key: String, @Query("applicationId") appId: String): Deferred<Response<Contacts>>
}
