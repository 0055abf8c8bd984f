/*
 * Two POST endpoints send string maps as request bodies, each with apiKey as a query parameter.
 * Both return Completable, so callers get only success or failure.
 */
package com.cyvavan.app.api

import java.util.HashMap
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface AnalyticsService {
    @POST("api/v1/analytics")
    fun analytics(@Query("apiKey") apiKey: String, @Body analytics: HashMap<String, String>): Completable
    @POST("api/v1/stats/mobile-upload")
    fun reportSuccess(@Query("apiKey") apiKey: String, @Body body: MutableMap<String, String>): Completable
}
