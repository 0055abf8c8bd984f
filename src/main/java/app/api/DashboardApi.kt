/*
 * Groups dashboard reads behind two clients from the same factory and base URL: the rxJava() one
 * serves the dashboard, risk-score and vehicle calls, and the coroutine() one serves the async
 * menu call. None of these methods applies subscribeOn, so the caller decides the scheduler.
 */
package app.api

import app.network.RetrofitFactory
import com.cyvavan.app.App
import com.cyvavan.app.api.BusinessService
import com.cyvavan.app.api.DashboardService
import com.cyvavan.app.models.profile.VehicleProfileResponse
import io.reactivex.Single

class DashboardApi {
    private val dashboardRetrofit = RetrofitFactory.builder().baseUrl(App.instance.networkModule).build().rxJava()
    private val businessRetrofit = RetrofitFactory.builder().baseUrl(App.instance.networkModule).build().coroutine()


    fun getBusinessDashboard(key: String) =
            dashboardRetrofit
                    .create(DashboardService::class.java)
                    .businessDashboard(key)

    fun getRiskScoreReport(key: String, start: Int, limit: Int, from: Long, to: Long) =
            dashboardRetrofit
                    .create(DashboardService::class.java)
                    .riskScoreReport(key, start, limit, from, to)


    // TODO we are using [Business]Service also for menu items, should we rename it?
    fun getMenuItemAsync(key: String, type: String) = businessRetrofit
            .create(BusinessService::class.java).menuItemCoroutineAsync(type, key)

    /**
     * Creates BusinessService on the RxJava client rather than DashboardService, and passes id
     * before key.
     */
    fun getVehicleProfile(key: String, id: Int): Single<VehicleProfileResponse> =
            dashboardRetrofit.create(BusinessService::class.java).vehicle(id, key)
}
