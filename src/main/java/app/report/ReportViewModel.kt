/*
 * Loads a business report and turns it into list items for a dashboard summary and for a per-type
 * full list. loadReports fetches the report, keeps the raw models in reports and caches the built
 * list for the last key and type. It also sets the loading flag before the fetch and clears it
 * when the fetch succeeds or fails. buildItemsForType uses those cached models, so it returns an
 * empty list until a load has emitted. Item clicks, type selections and received intents are
 * pushed through subjects for the screen to observe.
 */
package app.report

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.BusinessApi
import app.dashboard.items.ButtonHolder
import app.dashboard.items.ReportDividerItem
import app.dashboard.items.ReportItem
import app.dashboard.items.ReportTitleItem
import app.resources2.SlackErrorReporter
import com.tachocloud.app.R
import com.cyvavan.app.models.report.GenericReportItemModel
import com.cyvavan.app.models.report.GenericReportModel
import com.cyvavan.app.models.report.GenericReportResponse
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import v2.ListItem

class ReportViewModel(private val reportDao: BusinessApi) : ViewModel() {
    /**
     * This order sets both which groups appear and the order of their sections; items whose group
     * is not listed are left out of the summary.
     */
    private val reportTypes = listOf("overdue","dueSoon","recentlyDownloaded")

    private val titleSource = MutableLiveData<String>()
    val title: LiveData<String> = titleSource

    /**
     * Holds the models from the last successful response and is replaced on each fetch.
     */
    private val reports = mutableListOf<GenericReportModel>()

    @get:JvmName("loading")
    val loading: BehaviorSubject<Boolean> = BehaviorSubject.create()
    val itemClicks: PublishSubject<ReportItem> = PublishSubject.create()
    val typeSelections: PublishSubject<String> = PublishSubject.create()

    val intentStream: PublishSubject<Intent> = PublishSubject.create()

    /**
     * Builds at most three items per group, with a divider after each item that is not the last
     * one shown, and adds a view-all button when the group has more. For example, five dueSoon
     * items give a title, three items, two dividers and a button, which is seven entries.
     */
    private fun buildHolders(items : GenericReportResponse) : List<ListItem> {
        val result = mutableListOf<ListItem>()
        reportTypes.forEach { type ->
            var data=items.data.filter { it.group==type };
            if (data.isNotEmpty()) {
                result.add(ReportTitleItem(type))
                val dataShort=data.take(3).map{GenericReportItemModel(it.title,it.subtitle,it.date,it.group,it.type,it.id)};
                dataShort.forEach { model ->
                    result.add(ReportItem(model,itemClicks))
                    if (model != dataShort.last())  result.add(ReportDividerItem())
                }
                if (data.size >3) result.add(ButtonHolder(type,R.string.view_all))
            }
        }

        return result;
    }
    fun onIntentReceived(intent: Intent) {
        // The !! throws if the intent has no report_title extra, so the title is set before the
        // intent is passed on.
        titleSource.value = intent.getStringExtra("report_title")!!
        intentStream.onNext(intent)
    }
    /**
     * Unlike the summary, this lists every item in the group with no limit and no button. It
     * accepts any group string.
     */
    fun buildItemsForType(reportType: String) : List<ListItem> {
        val result = mutableListOf<ListItem>()
        var data=reports.filter { it.group==reportType };
        if (data.isNotEmpty()) {
            result.add(ReportTitleItem(reportType))
            val dataShort=data.map{GenericReportItemModel(it.title,it.subtitle,it.date,it.group,it.type,it.id)};
            dataShort.forEach { model ->
                result.add(ReportItem(model,itemClicks))
                if (model != dataShort.last())  result.add(ReportDividerItem())
            }
        }
        return result
    }

    /**
     * Together, these two fields form a one-entry cache, which is valid only while the stored key
     * and type match the request.
     */
    private var reportHolders: List<ListItem>? = null
    private var reportRequest: Pair<String, String>? = null

    fun loadReports(key: String, type: String): Observable<List<ListItem>> {
        val holders = reportHolders
        // The list cached for the same key and type is returned at once and the loading flag is
        // left untouched.
        if (holders != null && reportRequest == key to type) return Observable.just(holders)


        // This is emitted when the method is called, not when the result is subscribed to.
        loading.onNext(true);

        return reportDao.getBusinessReport(key, type)
            .map { response ->
                reports.clear()
                reports.addAll(response.data)
                buildHolders(response)
            }
            .doOnNext { list ->
                reportHolders = list
                reportRequest = key to type
                loading.onNext(false)
            }
            .doOnError { e ->
                SlackErrorReporter.postThrowable(e)
                // Dropping the cached list makes the next call fetch again, while reports keeps
                // the previous successful data.
                reportHolders = null
                loading.onNext(false)
            }
    }

    fun selectType(type: String) {
        typeSelections.onNext(type)
    }
}
