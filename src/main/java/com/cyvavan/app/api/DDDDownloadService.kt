/*
 * Reads a driver's stored files through two RxJava GET endpoints. The first is a paged list
 * filtered by a startDate to endDate range. The second downloads one file, picked by driverId and
 * a hash path segment. Both send the key as the apiKey query parameter.
 */
package com.cyvavan.app.api

import com.cyvavan.app.models.download.DriverDDDDownloadResponse
import com.cyvavan.app.models.download.DriverFilesResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface DDDDownloadService {

    @GET("api/v1/drivers/{driverId}/files/list")
    fun getDriverDDDList(@Path("driverId") driverId: Int,
                         @Query("start") start: Int,
                         @Query("limit") limit: Int,
                         @Query("startDate") startDate: Long,
                         @Query("endDate") endDate: Long,
                         @Query("apiKey") apiKey: String
                         ): Observable<DriverFilesResponse>

    /**
     * The key parameter is named keyApi in Kotlin, but it is still sent under the query name
     * apiKey.
     */
    @GET("api/v1/drivers/{driverId}/files/{hash}/download")
    fun getDDDFile(@Path("driverId") driverId: Int, @Path("hash") hash: String, @Query("apiKey") keyApi : String) : Observable<DriverDDDDownloadResponse>
}
