/*
 * Turns one business dashboard response from DashboardApi into a flat list of ListItem rows and
 * exposes the subjects the screen listens to. dashboard(key) fetches on the IO scheduler, builds
 * the rows section by section through the mapped* helpers, and keeps the result so later calls
 * reuse it. The same PublishSubject instances are handed into the built rows, so a row and a
 * subscriber to the getter of the same name share one stream. loading reports the state of each
 * network request from start to finish.
 */
package com.cyvavan.app.features.dashboard.real.company.ui

import androidx.lifecycle.ViewModel
import app.resources2.SlackErrorReporter
import com.tachocloud.app.R
import com.cyvavan.app.models.dashboard.business.DashboardBusiness
import com.cyvavan.app.models.dashboard.business.DriverCardExpiration
import com.cyvavan.app.models.dashboard.business.DriverLastUpload
import com.cyvavan.app.models.dashboard.business.DriverRiskScore
import com.cyvavan.app.models.dashboard.business.GenericBoardDueItem
import com.cyvavan.app.models.dashboard.business.GenericViolationItem
import com.cyvavan.app.models.violation.DriverViolationModel
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.schedulers.Schedulers
import app.api.DashboardApi
import io.reactivex.Single
import app.dashboard.items.BusinessChartHolder
import app.dashboard.items.CardExpirationHeaderHolder
import app.dashboard.items.CardExpirationHolder
import app.dashboard.items.EmptyStateHolder
import app.dashboard.items.EmptyStateHolder.ItemType
import app.dashboard.items.LastUploadHeaderHolder
import app.dashboard.items.LastUploadHolder
import app.dashboard.items.RiskScoreItem
import app.dashboard.items.ViolationGraphHolder
import app.dashboard.items.ViolationGraphItem
import app.dashboard.items.RiskScoreHeaderItem
import v2.ListItem

class CompanyDashboardViewModel(
    private val businessDao: DashboardApi
) : ViewModel() {

    /**
     * Section names matched against GenericBoardDueItem.name in mappedPies; a due item with any
     * other name produces no row.
     */
    companion object {

        private const val DRIVER_DOWNLOADS = "driverDownloads"
        private const val VEHICLE_DOWNLOADS = "vehicleDownloads"
        private const val VEHICLE_CALIBRATIONS = "vehicleCalibration"
    }

    /**
     * A BehaviorSubject keeps the last state, so an observer that subscribes after the request
     * started still learns whether it is running.
     */
    private val loading: BehaviorSubject<Boolean> = BehaviorSubject.create()
    /**
     * Each of these subjects is passed into the rows built below and is read by the view through
     * the getter of the same name.
     */
    private val fullReport: PublishSubject<BusinessChartHolder> = PublishSubject.create()
    private val riskScore: PublishSubject<RiskScoreHeaderItem> = PublishSubject.create()
    private val lastUpload: PublishSubject<LastUploadHolder> = PublishSubject.create()
    private val risk: PublishSubject<RiskScoreItem> = PublishSubject.create()
    private val violationGraph: PublishSubject<ViolationGraphItem> = PublishSubject.create()

    /**
     * Mapped rows of the last successful fetch; null until then, and reset to null when a fetch
     * fails.
     */
    private var dashboard: List<ListItem>? = null

    fun loading(): BehaviorSubject<Boolean> = loading

    fun fullReport(): PublishSubject<BusinessChartHolder> = fullReport

    fun riskScore(): PublishSubject<RiskScoreHeaderItem> = riskScore

    fun lastUpload(): PublishSubject<LastUploadHolder> = lastUpload

    fun risk(): PublishSubject<RiskScoreItem> = risk

    fun violationGraph(): PublishSubject<ViolationGraphItem> = violationGraph

    /**
     * Row order on screen is fixed here: pie charts, last uploads, risk scores, card expirations,
     * then the violation graph.
     */
    private fun mappedDashboard(dashboard: DashboardBusiness): List<ListItem> {
        val data = ArrayList<ListItem>()

        data.addAll(mappedPies(dashboard.dueItems))
        data.addAll(mappedUploads(dashboard.driverUploads))
        data.addAll(mappedRisks(dashboard.driverRiskScore))

        data.addAll(mappedExpirations(dashboard.driverCards))
        data.addAll(mappedGraphs(dashboard.driverViolations))

        return data
    }

    private fun mappedExpirations(driverCards: List<DriverCardExpiration>): List<ListItem> {
        val data = ArrayList<ListItem>()

        // The header is added even when there are no cards, so the section always has a title
        // followed by up to five card rows or one empty-state row.
        data.add(CardExpirationHeaderHolder())

        if (driverCards.isNotEmpty()) {
            val expirations = driverCards.take(5)
            expirations.forEach { expiration -> data.add(CardExpirationHolder(expiration)) }
        } else {
            data.add(EmptyStateHolder(ItemType.EXPIRATION))
        }
        return data
    }

    private fun mappedGraphs(genViolations: List<GenericViolationItem>): List<ListItem> {
        val data = ArrayList<ListItem>()

        val violations = ArrayList<DriverViolationModel>()
        if (genViolations.isNotEmpty()) {
            // The first series supplies the dates. If it has 3 values, 3 models are created, and
            // each is then filled with the value at the same index from every series.
            val first = genViolations.first()
            val dates = first.values

            dates.forEach { date ->
                violations.add(DriverViolationModel(date = date.date))
            }

            // Indexing values[index] requires every series to hold at least as many values as the
            // first. Keys other than the four below are ignored.
            violations.forEachIndexed { index, violation ->
                genViolations.forEach { genric ->
                    when (genric.key) {
                        "mostSerious" -> violation.mostSerious = genric.values[index].value
                        "serious" -> violation.serious = genric.values[index].value
                        "verySerious" -> violation.verySerious = genric.values[index].value
                        "minor" -> violation.minor = genric.values[index].value
                    }
                }
            }
        } else {
            // With no data the graph holder still receives 14 entries, none of them with a date.
            for (i in 0 until 14) {
                violations.add(DriverViolationModel(date = null))
            }
        }

        data.add(ViolationGraphHolder(violations, violationGraph))

        return data
    }

    private fun mappedPies(genPies: List<GenericBoardDueItem>): List<ListItem> {
        val data = ArrayList<ListItem>()

        genPies.forEach { genPie ->
            when (genPie.name) {
                DRIVER_DOWNLOADS -> data.add(
                    BusinessChartHolder(
                        R.string.driver_downloads,
                        genPie.items,
                        true,
                        fullReport
                    )
                )
                VEHICLE_DOWNLOADS -> data.add(
                    BusinessChartHolder(
                        R.string.vehicle_downloads,
                        genPie.items,
                        true,
                        fullReport
                    )
                )
                // Calibration charts keep only the first three items of their due list, while both
                // download charts keep all of theirs.
                VEHICLE_CALIBRATIONS -> data.add(
                    BusinessChartHolder(
                        R.string.vehicle_calibration,
                        genPie.items.take(3), true, fullReport
                    )
                )
            }
        }
        return data
    }

    private fun mappedRisks(genRisks: List<DriverRiskScore>): List<ListItem> {
        val data = ArrayList<ListItem>()
        data.add(RiskScoreHeaderItem(riskScore))

        // The section counts as filled if at least one driver has a non-empty name. The first five
        // entries are then shown in the order received, including any with an empty name.
        val any = genRisks.any { risk -> risk.name.isNotEmpty() }
        if (any) {
            val risks = genRisks.take(5)
            for (risk in risks) {
                data.add(
                    RiskScoreItem(
                        name = risk.name,
                        driverId = risk.id,
                        rating = risk.score,
                        diff = risk.diff,
                        data = risk.violations,
                        false,
                        click = this.risk
                    )
                )
            }
        } else {
            data.add(EmptyStateHolder(ItemType.VIOLATION))
        }

        return data
    }

    private fun mappedUploads(uploads: List<DriverLastUpload>): List<ListItem> {
        val data = ArrayList<ListItem>()
        data.add(LastUploadHeaderHolder())

        if (uploads.isNotEmpty()) {
            // Only the first five uploads in the order received become rows. An empty list gets
            // the UPLOAD empty state under the header instead.
            val uploads = uploads.take(5)
            for (upload in uploads) {
                data.add(LastUploadHolder(upload, lastUpload))
            }
        } else {
            data.add(EmptyStateHolder(ItemType.UPLOAD))
        }

        return data
    }

    /**
     * Returns the cached rows at once if a fetch already succeeded. Otherwise it returns a cold
     * Single that requests the dashboard for key only when subscribed.
     */
    fun dashboard(key: String): Single<List<ListItem>> {
        return if (this.dashboard != null) {
            Single.just(this.dashboard!!)
        } else {
            // loading goes true as soon as this is called, on the caller's thread, before anyone
            // subscribes to the returned Single.
            loading.onNext(true)
            businessDao.getBusinessDashboard(key)
                .subscribeOn(Schedulers.io())
                .map { dashboard -> mappedDashboard(dashboard) }
                .doOnSuccess {
                    // This runs on the IO thread after mapping. Caching here means the next call
                    // skips the network.
                    loading.onNext(false)
                    this.dashboard = it
                }
                .doOnError { error ->

                    SlackErrorReporter.postThrowable(error)

                    // The error is reported and loading is cleared, but doOnError does not consume
                    // the error, so the subscriber still receives the failure. Clearing the cache
                    // lets the next call try again.
                    loading.onNext(false)
                    this.dashboard = null
                }
        }
    }
}
