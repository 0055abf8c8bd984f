/*
 * Wraps one coroutine-style activity-list call: fetchActivities builds an ActivityRequest from the
 * caller's time range plus fixed options and returns the service's Deferred without awaiting it.
 * The client is built once per instance from App.instance.networkModule, so constructing the class
 * needs App.instance to be available.
 */
package app.api

import app.network.RetrofitFactory
import com.cyvavan.app.App
import com.cyvavan.app.api.ActivityDataService
import com.cyvavan.app.models.activitygraph.activity.ActivitiesModel
import com.cyvavan.app.models.activitygraph.activity.ActivityRequest
import com.cyvavan.app.models.activitygraph.activity.Range
import kotlinx.coroutines.Deferred
import retrofit2.Response

class ActivityApi {

    private val retrofit = RetrofitFactory.builder().baseUrl(App.instance.networkModule).build().coroutine()

    /**
     * The caller must await the Deferred; from, to and timeZone go into Range in that order, while
     * the step string and both flags stay fixed.
     */
    fun fetchActivities(key: String, from: Int, to: Int, driverId: Int, timeZone: String): Deferred<Response<ActivitiesModel>> {
        // The service's first two parameters keep their default values
        return retrofit.create(ActivityDataService::class.java)
                .getActivityListAsync(
                        body = ActivityRequest(
                                Range(
                                        from,
                                        to,
                                        timeZone
                                ),
                                "+1 days",
                                true,
                                true
                        ),
                        driverId = driverId, token = key
                )
    }
}
