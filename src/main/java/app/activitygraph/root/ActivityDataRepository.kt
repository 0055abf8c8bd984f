/*
 * Fetches activities for one driver and time range from ActivityApi and returns them as a Response
 * that holds either an ActivitiesModel or a Failure. The view model calls it from a coroutine and
 * then reads whichever side is set.
 */
package app.activitygraph.root

import app.api.ActivityApi
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.core.networking.getBodyOrFailure
import com.cyvavan.app.core.networking.getFailure
import com.cyvavan.app.models.activitygraph.activity.ActivitiesModel
import kotlin.coroutines.cancellation.CancellationException

class ActivityDataRepository {
    private val api = ActivityApi()

    suspend fun getActivityDataList(
        apiKey: String,
        from: Long,
        to: Long,
        driverId: Int,
        timeZone: String
    ): Response<ActivitiesModel, Failure> {
        // Any throwable from the call or from await, other than cancellation, becomes a Response
        // that carries only a failure, so callers never have to catch.
        return try {
            val response = api.fetchActivities(
                key = apiKey,
                from = from.toInt(),
                to = to.toInt(),
                driverId = driverId,
                timeZone = timeZone
            )
            val body = response.await().getBodyOrFailure(Failure(Failure.Kind.UNEXPECTED, null))
            body
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than wrapped, so when the view model cancels an
            // older fetch the coroutine stops instead of reporting an error.
            throw e
        } catch (e: Throwable) {
            Response(
                data = null,
                failure = e.getFailure()
            )
        }
    }
}
