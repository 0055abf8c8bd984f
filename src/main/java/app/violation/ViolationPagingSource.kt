/*
 * Loads pages of violation reports from the HTTP API for one time range and a set of drivers, for
 * use with Android Paging. Each page key is the string offset sent to the API. The first load uses
 * "0", and the next key comes from the start of the response's next navigation entry. Each
 * successful load reports the total count through the callback before returning its page. Any
 * exception becomes an error result rather than being thrown.
 */
package app.violation

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.api.ViolationReportApi
import app.violation.model.Violation2
import app.util2.DayCounter
import com.cyvavan.app.models.violation.ViolationReport
import java.io.IOException
import retrofit2.HttpException

class ViolationPagingSource(
    private val apiKey: String,
    private val fromTime: Long,
    private val toTime: Long,
    private val driverIds: Array<Int>,
    private val onSuccessfulLoad: (totalViolations: Int) -> Unit
) : PagingSource<String, Violation2>() {

    private val service = ViolationReportApi()

    /**
     * Maps API reports to Violation2 items and converts the timestamp from seconds to
     * milliseconds, so 1700 becomes 1700000.
     */
    private fun List<ViolationReport>.toItems() = map {
        Violation2(
            it.driver.id,
            it.driver.name,
            it.timestamp * 1000L /* HTTP API returns seconds not msec*/,
            it.severityName,
            it.title,
            it.shortDescription
        )
    }

    override suspend fun load(params: LoadParams<String>): LoadResult<String, Violation2> {

        return try {
            // A driver id of -1 anywhere in the array selects the unfiltered endpoint. Otherwise
            // the ids go to the by-ids endpoint. Both calls get their times converted by
            // DayCounter.toDays.
            val response = driverIds.contains(-1).let {
                if(it) {
                    service.getViolationReport(
                        userKey = apiKey,
                        fromTime = DayCounter.toDays(fromTime),
                        toTime = DayCounter.toDays(toTime),
                        offset = (params.key ?: "0"),
                        limit = params.loadSize.toString()
                    )
                } else {
                    service.getViolationReportByIds(
                        userKey = apiKey,
                        fromTime = DayCounter.toDays(fromTime),
                        toTime = DayCounter.toDays(toTime),
                        offset = (params.key ?: "0"),
                        limit = params.loadSize.toString(),
                        driverIds = driverIds
                    )
                }
            }

            // This runs on every successful page, so the callback sees the total once per page,
            // not once per query.
            onSuccessfulLoad(response.totalViolations)

            // Paging goes forward only: prevKey is always null, and a missing next navigation
            // entry ends the list.
            LoadResult.Page(
                data = response.violations.toItems(),
                prevKey = null,
                nextKey = (response.navigationObj?.next)?.let { it.start.toString() }
            )
        } catch (e: IOException) {
            LoadResult.Error(e)
        } catch (e: HttpException) {
            LoadResult.Error(e)
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    /**
     * Returning null makes a refresh start again from offset "0".
     */
    override fun getRefreshKey(state: PagingState<String, Violation2>): String? = null

}
