/*
 * Fetches one private dashboard by key and id from a per-instance RxJava client, leaving
 * scheduling to the caller.
 */
package app.api

import app.network.RetrofitFactory
import com.cyvavan.app.App
import com.cyvavan.app.api.DashboardService

class PrivateDashboardApi {

    private val retrofit = RetrofitFactory.builder().baseUrl(App.instance.networkModule).build().rxJava()

    fun getPrivateDashboard(key: String, id: Int) =
        retrofit.create(DashboardService::class.java).privateDashboard(key, id)
}
