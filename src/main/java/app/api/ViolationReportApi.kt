/*
 * Fetches violation reports, either for all drivers or for given driver ids, as suspend calls on a
 * coroutine-style client.
 */
package app.api

import app.network.RetrofitFactory
import com.cyvavan.app.App
import com.cyvavan.app.api.BusinessService

class ViolationReportApi {
    private val retrofit = RetrofitFactory.builder().baseUrl(App.instance.networkModule).build().coroutine()

    /**
     * The service receives limit before the time range and offset after it, unlike this method's
     * own order; offset and limit are both strings.
     */
    suspend fun getViolationReport(userKey: String, fromTime: Long, toTime: Long, offset: String, limit: String) =
            retrofit.create(BusinessService::class.java).violationReportAll(userKey, limit, fromTime, toTime, offset)

    /**
     * driverIds is forwarded unchanged.
     */
    suspend fun getViolationReportByIds(userKey: String, fromTime: Long, toTime: Long,
                                        offset: String, limit: String, driverIds: Array<Int>) =
            retrofit.create(BusinessService::class.java)
                    .violationReportIds(userKey, limit, fromTime, toTime, offset, driverIds)
}
