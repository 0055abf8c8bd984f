/*
 * Reads paged WTD weeks and updates a WTD item for a user through a per-instance RxJava client.
 * getWtdWeeks reshapes each page with toWeekResult, so callers receive a mutable copy of the weeks
 * together with the paging flag and lookbehind.
 */
package app.api

import app.network.RetrofitFactory
import com.cyvavan.app.App
import com.cyvavan.app.api.WTDService
import com.cyvavan.app.models.wtd.WTDResponse
import com.cyvavan.app.models.wtd.WTDWeek
import io.reactivex.Completable

class WtdApi {
    private val retrofit = RetrofitFactory.builder().baseUrl(App.instance.networkModule).build().rxJava()

    /**
     * Returns weeks, whether another page exists, and lookbehind. A missing navigationObj counts
     * as no next page.
     */
    private fun toWeekResult(it: WTDResponse): Triple<MutableList<WTDWeek>, Boolean, Int> {
        return Triple(it.weeks.toMutableList(), it.navigationObj?.next != null, it.lookbehind)
    }

    fun updateWtd(userId: Int, key: String, itemId: String, itemTypeId: String) : Completable =
            retrofit.create(WTDService::class.java).update(userId, key, itemId, itemTypeId)

    /**
     * The service takes start and limit before key, with the time range last.
     */
    fun getWtdWeeks(userId: Int, key: String, from: Long, to: Long, start: Int, limit: Int) =
        retrofit.create(WTDService::class.java)
                .wtd(userId, start, limit, key, from, to)
                .map(::toWeekResult)
}
