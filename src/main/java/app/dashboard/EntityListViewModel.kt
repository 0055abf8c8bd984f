/*
 * Loads one entity type's business menu through BusinessApi and turns each record into a clickable
 * ReportItem followed by a divider. The first successful list is kept, so later calls re-emit it
 * without a request; a failure drops it, so the next call fetches again. Loading state goes out
 * through a BehaviorRelay. All built items share one PublishSubject, which the screen observes for
 * clicks.
 */
package app.dashboard

import androidx.lifecycle.ViewModel
import app.api.BusinessApi
import app.dashboard.items.ReportDividerItem
import app.dashboard.items.ReportItem
import com.cyvavan.app.models.dashboard.business.GenericBusinessMenuResponse
import com.cyvavan.app.models.report.GenericReportItemModel
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import app.util2.DateUtils
import v2.ListItem

class EntityListViewModel(private val reportDao: BusinessApi) : ViewModel() {
    val menuResponse: GenericBusinessMenuResponse?
        get() = _menuResponse

    private var _menuResponse: GenericBusinessMenuResponse? = null

    private val entitiesSubject = PublishSubject.create<ReportItem>()

    private val loadingSubject = BehaviorRelay.create<Boolean>()

    private var entities: List<ListItem>? = null

    var entityType = ""

    fun entitied() = entitiesSubject

    fun entities(key: String): Observable<List<ListItem>> {
        val entities = this.entities
        // Loading is set to true when this is called, not when the returned Observable is
        // subscribed.
        return if (entities != null) Observable.just(entities)
        else {
            loadingSubject.accept(true)
            reportDao.getBusinessMenu(key, entityType)
                .map { mapResponse(it) }
                .doOnNext { applyEntities(it) }
                .doOnError { applyError(it) }
        }
    }

    fun loading() = loadingSubject

    private fun mapResponse(response: GenericBusinessMenuResponse): List<ListItem> {
        _menuResponse = response
        return response.buildItems()
    }

    private fun applyEntities(entities: List<ListItem>) {
        this.entities = entities
        loadingSubject.accept(false)
    }

    private fun applyError(throwable: Throwable) {
        this.entities = null
        loadingSubject.accept(false)
    }

    private fun GenericBusinessMenuResponse.buildItems() = mutableListOf<ListItem>().apply {
        val queryData=data

        // An item is grouped "overdue" only when DateUtils.overdueDays is above zero; zero or less
        // gives "not_relevant". Three records yield six list items, because a divider follows each
        // record, the last one included.
        queryData.map {
            val itemModel= GenericReportItemModel(
                title = it.title,
                subtitle = it.subtitle,
                date = it.date,
                group = if(DateUtils.overdueDays(it.date,entityType)>0) "overdue" else "not_relevant",
                type = entityType,
                id = it.id
            )
            itemModel
        }.apply {
            forEach {
                add(ReportItem(it, entitiesSubject))
                add(ReportDividerItem())
            }
        }
    }
}
