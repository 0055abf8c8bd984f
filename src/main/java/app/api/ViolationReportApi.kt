package app.api

import app.network.RetrofitFactory
import com.cyvavan.app.App
import com.cyvavan.app.api.BusinessService

class ViolationReportApi {
    private val retrofit = RetrofitFactory.builder().baseUrl(App.instance.networkModule).build().coroutine()

    /**
     * suspend functions, so they must be called from a coroutine. The service's order is key,
     * pageLimit, from, to, start, unlike this signature.
     */
    suspend fun getViolationReport(key: String?, from: Long, to: Long, start: String?, pageLimit: String?) =
            retrofit.create(BusinessService::class.java).violationReport(key, pageLimit, from, to, start)

    /**
     * driverIds and its elements may be null. Both are forwarded unchanged.
     */
    suspend fun getViolationReportByIds(key: String?, from: Long, to: Long,
                                        start: String?, pageLimit: String?, driverIds: Array<Int?>?) =
            retrofit.create(BusinessService::class.java)
                    .violationReportIds(key, pageLimit, from, to, start, driverIds)
}
