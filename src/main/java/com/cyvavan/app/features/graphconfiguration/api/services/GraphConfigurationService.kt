/*
 * Declares the two Retrofit endpoints for the graph configuration. Both share one path and pass
 * the API key as a query parameter. Both return a Deferred Retrofit response wrapping
 * GraphConfigurationResponse, whose data may be null.
 */
package com.cyvavan.app.features.graphconfiguration.api.services

import androidx.annotation.Keep
import kotlinx.coroutines.Deferred as AsyncResult
import retrofit2.Response as ApiResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The user's activity-graph settings: read them, and write them back whole.
 */
interface GraphConfigurationService {

    @GET("/api/v1/graph-configuration")
    fun get(
        @Query("apiKey") key: String
    ): AsyncResult<ApiResponse<GraphConfigurationResponse>>

    /**
     * The POST sends the Result itself as the request body and gets back a full
     * GraphConfigurationResponse, the same shape the GET returns.
     */
    @POST("/api/v1/graph-configuration")
    fun post(
        @Body result: GraphConfigurationResponse.Result,
        @Query("apiKey") key: String
    ): AsyncResult<ApiResponse<GraphConfigurationResponse>>

    @Keep
    data class GraphConfigurationResponse(
        val data: Result?
    ) {
        /**
         * Night start and end are "HH:mm"; violationMargin is in minutes.
         */
        @Keep
        data class Result(
            val nightStart: String,
            val nightEnd: String,
            val violationMargin: Int,
            val countryShiftCheck: Boolean,
            val cardShiftCheck: Boolean,
            val nightTimeCheck: Boolean,
            val crewModeCheck: Boolean
        )
    }
}
