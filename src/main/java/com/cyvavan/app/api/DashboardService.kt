/*
 * Loads dashboard data for private and business accounts and pages the driver risk-score report.
 * Each call passes apiKey as a query parameter. Both dashboards return Single, so each
 * subscription makes one request and yields one parsed object or an error; the report returns
 * Observable.
 */
package com.cyvavan.app.api

import com.cyvavan.app.models.dashboard.business.DashboardBusiness
import com.cyvavan.app.models.dashboard.driver.DashboardPrivate
import com.cyvavan.app.models.RiskScoreReportResponse
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface DashboardService {

    /**
     * The private dashboard also needs driverId as a query parameter.
     */
    @GET("api/v1/private/dashboard")
    fun privateDashboard(@Query("apiKey") apiKey: String, @Query("driverId") driverId: Int): Single<DashboardPrivate>

    /**
     * The business dashboard is scoped by apiKey alone; no driver id is sent.
     */
    @GET("api/v1/business/dashboard")
    fun businessDashboard(@Query("apiKey") apiKey: String): Single<DashboardBusiness>

    /**
     * One page (start, limit) of the company's driver risk scores for the startDate to endDate range.
     */
    @GET("api/v1/reports/driver-risk-scores")
    fun riskScoreReport(@Query("apiKey") apiKey: String,
                        @Query("start") start: Int,
                        @Query("limit") limit: Int,
                        @Query("startDate") startDate: Long,
                        @Query("endDate") endDate: Long): Observable<RiskScoreReportResponse>

}
