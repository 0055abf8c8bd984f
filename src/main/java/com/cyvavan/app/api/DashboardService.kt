package com.cyvavan.app.api

import com.cyvavan.app.models.dashboard.business.DashboardBusiness
import com.cyvavan.app.models.dashboard.driver.DashboardPrivate
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface DashboardService {

    /**
     * The private dashboard needs a driverId. The business dashboard is chosen by the key alone.
     */
    @GET("api/v1/private/dashboard")
    fun privateDashboard(@Query("apiKey") apiKey: String, @Query("driverId") driverId: Int): Single<DashboardPrivate>

    @GET("api/v1/business/dashboard")
    fun businessDashboard(@Query("apiKey") apiKey: String): Single<DashboardBusiness>

}
