/*
 * Reads and updates a driver's WTD data: a paged GET filtered by dateFrom and dateTo, and a POST
 * that sets one day's type.
 */
package com.cyvavan.app.api

import com.cyvavan.app.models.wtd.WTDResponse
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface WTDService {

    @GET("api/v1/drivers/{id}/wtd")
    fun wtd(@Path("id") driverId: Int,
            @Query("start") start: Int,
            @Query("limit") limit: Int,
            @Query("apiKey") token: String,
            @Query("dateFrom") dateFrom: Long,
            @Query("dateTo") dateTo: Long
    ): Observable<WTDResponse>

    /**
     * Both ids go as strings in the query. The Completable result returns no updated record, so
     * seeing the change takes another wtd call.
     */
    @POST("api/v1/drivers/{id}/wtd-update")
    fun update(@Path("id") driverId: Int, @Query("apiKey") token: String, @Query("localDayId") localDayId: String, @Query("dayTypeId") dayTypeId: String): Completable




}
