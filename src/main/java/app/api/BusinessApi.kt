/*
 * Fetches business menu items and generic reports by type; each call creates the service on a
 * per-instance RxJava client and subscribes on the IO scheduler.
 */
package app.api

import app.network.RetrofitFactory
import com.cyvavan.app.App
import com.cyvavan.app.api.BusinessService
import com.cyvavan.app.models.report.GenericReportResponse
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class BusinessApi {
    private val retrofit = RetrofitFactory.builder().baseUrl(App.instance.networkModule).build().rxJava()

    /**
     * The service takes type before key, the reverse of this method's parameter order.
     */
    fun getBusinessMenu(key: String, type: String) =
            retrofit.create(BusinessService::class.java)
                    .menuItem(type, key).subscribeOn(Schedulers.io())

    fun getBusinessReport(key: String, type: String) : Observable<GenericReportResponse> =
            retrofit.create(BusinessService::class.java)
                    .report(type, key).subscribeOn(Schedulers.io())
}
