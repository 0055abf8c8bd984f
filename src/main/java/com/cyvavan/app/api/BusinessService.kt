/*
 * Declares the business-account endpoints: driver and vehicle profiles, menu items, reports and
 * driver-violation reports. Every method passes apiKey as a query parameter, while ids and type
 * strings fill path segments. Three calling styles coexist: RxJava Observable and Single, a
 * coroutine Deferred aliased as Call that wraps a retrofit2 Response, and suspend functions that
 * return the parsed body. Callers must consume each style its own way: subscribe, await then
 * inspect the Response, or call from a coroutine.
 */
package com.cyvavan.app.api

import retrofit2.Response as ApiResponse
import com.cyvavan.app.models.dashboard.business.GenericBusinessMenuResponse
import com.cyvavan.app.models.profile.DriverProfileResponse
import com.cyvavan.app.models.profile.VehicleProfileResponse
import com.cyvavan.app.models.report.GenericReportResponse
import com.cyvavan.app.models.violation.ViolationReportResponse
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import kotlinx.coroutines.Deferred as Call

interface BusinessService {

    @GET("api/v1/drivers/{id}/profile")
    fun driverProfile(@Path("id") driverId: Int, @Query("apiKey") apiKey: String): Observable<DriverProfileResponse>

    /**
     * Returns the same DriverProfileResponse as driverProfile; only the path differs, adding the
     * business segment.
     */
    @GET("api/v1/business/drivers/{id}/profile")
    fun businessDriverProfile(@Path("id") driverId: Int, @Query("apiKey") apiKey: String): Observable<DriverProfileResponse>

    @GET("api/v1/business/{type}")
    fun menuItem(@Path("type") type: String, @Query("apiKey") apiKey: String): Observable<GenericBusinessMenuResponse>

    /**
     * Same URL as menuItem, but Call is the coroutine Deferred, so the caller awaits a Response
     * and reads its status and body instead of subscribing.
     */
    @GET("api/v1/business/{type}")
    fun menuItemCoroutineAsync(@Path("type") type: String, @Query("apiKey") apiKey: String): Call<ApiResponse<GenericBusinessMenuResponse>>

    @GET("api/v1/business/report/{type}")
    fun report(@Path("type") type: String, @Query("apiKey") apiKey: String ): Observable<GenericReportResponse>

    @GET("api/v1/business/vehicles/{id}/profile")
    fun vehicle(@Path("id") vehicleId: Int, @Query("apiKey") apiKey: String ): Single<VehicleProfileResponse>

    /**
     * The suspend form returns the parsed body directly, so an error status surfaces as an
     * exception. allDrivers defaults to true, adding allDrivers=true to the query. Unlike the
     * paged calls elsewhere, limit and start are strings.
     */
    @GET("api/v1/reports/driver-violations")
    suspend fun violationReportAll(@Query("apiKey") apiKey: String,
                                   @Query("limit") limit: String,
                                   @Query("startDate") startDate: Long,
                                   @Query("endDate") endDate: Long,
                                   @Query("start") start: String,
                                   @Query("allDrivers") allDrivers: Boolean = true
    ): ViolationReportResponse

    /**
     * Same endpoint, narrowed to chosen drivers. The driverIds[] key is sent once per array
     * element, so arrayOf(3, 7) yields two parameters with values 3 and 7.
     */
    @GET("api/v1/reports/driver-violations")
    suspend fun violationReportIds(@Query("apiKey") apiKey: String,
                                   @Query("limit") limit: String,
                                   @Query("startDate") startDate: Long,
                                   @Query("endDate") endDate: Long,
                                   @Query("start") start: String,
                                   @Query("driverIds[]") driverIds: Array<Int>
    ): ViolationReportResponse


}
