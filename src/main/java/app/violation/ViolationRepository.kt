/*
 * Provides two data calls: a driver menu fetch through DashboardApi, and a factory that builds
 * violation paging sources. createPagingSource stores the factory it returns. As a result,
 * invalidatePagingSource affects only the most recently created factory, and it does nothing
 * before the first such call.
 */
package app.violation

import androidx.paging.InvalidatingPagingSourceFactory
import app.api.DashboardApi
import app.violation.model.Violation2
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.core.networking.Response
import com.cyvavan.app.core.networking.getBodyOrFailure
import com.cyvavan.app.core.networking.getFailure
import com.cyvavan.app.models.dashboard.business.GenericBusinessMenuResponse
import kotlin.coroutines.cancellation.CancellationException

class ViolationRepository {
    private val api: DashboardApi = DashboardApi()
    /**
     * This is null until createPagingSource runs and is replaced on each later call.
     */
    private var pagingSourceInvalidatingFactory: InvalidatingPagingSourceFactory<String, Violation2>? = null

    /**
     * Throws only CancellationException; any other Throwable becomes a failure response with a null body.
     */
    suspend fun fetchAllDrivers(key: String): Response<GenericBusinessMenuResponse, Failure> =
        try {
            this.api
            .getMenuItemAsync(key = key, type = "drivers")
            .await()
            .getBodyOrFailure(Failure(Failure.Kind.UNEXPECTED, null))
        } catch (t: CancellationException) {
            // Rethrown so that coroutine cancellation propagates instead of being turned into a
            // failure response.
            throw t
        } catch (t: Throwable) {
            Response<GenericBusinessMenuResponse, Failure>(null, t.getFailure())
        }


    fun invalidatePagingSource() {
        this.pagingSourceInvalidatingFactory?.invalidate()
    }

    fun createPagingSource(
        apiKey: String,
        fromTime: Long,
        toTime: Long,
        driverIds: Array<Int>,
        onSuccessfulLoad: (totalViolations: Int) -> Unit
    ): InvalidatingPagingSourceFactory<String, Violation2> {
        // Each invalidation makes this factory build a new ViolationPagingSource with the same
        // captured arguments. Changing the range or the drivers therefore needs a new factory.
        val pagingSourceFactory = InvalidatingPagingSourceFactory {
            ViolationPagingSource(
                apiKey,
                fromTime,
                toTime,
                driverIds,
                onSuccessfulLoad
            )
        }

        this.pagingSourceInvalidatingFactory = pagingSourceFactory

        return pagingSourceFactory
    }
}
