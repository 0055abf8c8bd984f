package com.cyvavan.app.ui.risk

import android.content.Intent
import androidx.lifecycle.ViewModel
import app.api.DashboardApi
import app.dashboard.items.RiskScoreItem
import app.util2.DateUtils
import com.cyvavan.app.models.RiskScoreReportResponse
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import v2.ListItem

/**
 * Pages through the company's driver risk scores for a date range (epoch seconds, the last four
 * weeks until a filter is applied); each page adds to the rows loaded before it.
 */
class RiskViewModel(private val dashboardApi: DashboardApi) : ViewModel() {

    private val pageSize = 20
    private var risks: MutableList<ListItem>? = null
    private var offset = 0
    private var more = true
    private var loadingMore = false
    private var position = 0
    private var from = DateUtils.lastFourWeeksFrom()
    private var to = DateUtils.lastFourWeeksTo()

    private val loading: BehaviorSubject<Boolean> = BehaviorSubject.create()
    private val filterResults: PublishSubject<Intent> = PublishSubject.create()
    private val riskUser: PublishSubject<RiskScoreItem> = PublishSubject.create()

    fun loading(): Observable<Boolean> = loading

    fun riskUser(): Observable<RiskScoreItem> = riskUser

    fun hasMore(): Boolean = more

    fun isLoadingMore(): Boolean = loadingMore

    fun from(): Long = from

    fun to(): Long = to

    fun scrollPosition(): Int = position

    fun saveScrollPosition(position: Int) {
        this.position = position
    }

    /** The first page of the current range; once loaded, the rows so far without a request. */
    fun risks(key: String): Observable<List<ListItem>> {
        risks?.let { return Observable.just(it.toList()) }
        loading.onNext(true)
        return page(key)
            .doOnNext { loading.onNext(false) }
            .doOnError { loading.onNext(false) }
    }

    /** The next page, added to the rows loaded before it. */
    fun loadMoreRisks(key: String): Observable<List<ListItem>> {
        loadingMore = true
        return page(key).doFinally { loadingMore = false }
    }

    private fun page(key: String): Observable<List<ListItem>> =
        dashboardApi.getRiskScoreReport(key, offset, pageSize, from, to)
            .subscribeOn(Schedulers.io())
            .map { response -> onPage(response) }

    private fun onPage(response: RiskScoreReportResponse): List<ListItem> {
        val rows = risks ?: mutableListOf<ListItem>().also { risks = it }
        response.data.forEach { risk ->
            rows.add(RiskScoreItem(risk.name, risk.id, risk.score, risk.diff, risk.violations, false, riskUser))
        }
        offset += response.data.size
        more = response.navigationObj?.next != null
        return rows.toList()
    }

    /** Passes on the range that the date filter returned. */
    fun applyFilter(result: Intent) {
        filterResults.onNext(result)
    }

    fun filterResult(): Observable<Pair<Long, Long>> = filterResults.map { result ->
        Pair(result.getLongExtra("start_date", from), result.getLongExtra("end_date", to))
    }

    /** A new range starts again from its first page. */
    fun setDateRange(start: Long, end: Long) {
        from = start
        to = end
        risks = null
        offset = 0
        more = true
    }
}
