/*
 * Builds the driver dashboard as a flat list of ListItem rows from a PrivateDashboardApi response,
 * and keeps that list in memory for the life of the view model. dashboard() fetches on the IO
 * scheduler and maps the response through mappedDashboard into remaining-time cards, a violation
 * graph and a recent-violations section. Loading state is published on a BehaviorSubject.
 * stringResolver must be assigned before the result is mapped, because the time and dash texts are
 * resolved through it. Card info taps go to onInfoClickListener, and graph taps go to the subject
 * returned by violationGraph().
 */
package com.cyvavan.app.features.dashboard.real.driver.ui

import androidx.lifecycle.ViewModel
import app.api.PrivateDashboardApi
import com.tachocloud.app.R
import com.cyvavan.app.models.dashboard.business.GenericViolationItem
import com.cyvavan.app.models.dashboard.driver.DashboardPrivate
import com.cyvavan.app.models.dashboard.driver.RemainingTimesObject
import com.cyvavan.app.models.violation.DriverViolationModel
import com.cyvavan.app.models.violation.ViolationReport
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import app.dashboard.items.ButtonHolder
import app.dashboard.items.DashboardCardHolder
import app.dashboard.items.DoubleStringHolder
import app.dashboard.items.EmptyStateHolder
import app.dashboard.items.ViolationDetailHolder
import app.dashboard.items.ViolationGraphHolder
import app.dashboard.items.ViolationGraphItem
import app.dashboard.items.ViolationHeaderHolder
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import app.preferences.UserPreferences
import app.resources2.SlackErrorReporter
import app.util2.DateUtils2
import app.util2.DayCounter
import v2.ListItem
import app.violation.model.Violation2
import java.util.concurrent.TimeUnit

class DriverDashboardViewModel(
    private val dashboardDao: PrivateDashboardApi,
    private val uPrefs: UserPreferences
) :
    ViewModel() {

    /**
     * A BehaviorSubject, so a screen that subscribes late still gets the latest loading state.
     */
    private val loading: BehaviorSubject<Boolean> = BehaviorSubject.create()
    /**
     * Passed to every ViolationGraphHolder to receive its clicks; as a PublishSubject it only
     * delivers clicks made after a subscriber attaches.
     */
    private val violationGraph = PublishSubject.create<ViolationGraphItem>()
    /**
     * Sent as the id in the dashboard request and copied into each Violation2; it stays
     * NO_DRIVER_ID (0) unless the screen sets it before loading.
     */
    var driverId = NO_DRIVER_ID
    /**
     * Mapped result of the last successful load; while it is non-null, dashboard() answers from
     * memory without making a request.
     */
    private var dashboard: List<ListItem>? = null

    /**
     * Does nothing until the screen assigns it; it receives the remaining-time key of the card
     * whose info button was tapped.
     */
    var onInfoClickListener: (String) -> Unit = { _ -> }
    /**
     * Must be set before the first dashboard() result is mapped; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stringResolver: StringResourceResolver

    companion object {
        const val NO_DRIVER_ID = 0
    }

    /**
     * Formats a card's main value. Date keys turn epoch seconds into a time in the user's
     * "time_zone" preference, duration keys go through buildSecondToTimeText, and count keys print
     * the raw number. A null value or an unknown key gives an empty string.
     */
    private fun buildTimeText(type: String, value: Long?): String {
        value?.let {
            return when (type) {
                "dailyRestStartTime" -> DateUtils2.formatTime(TimeUnit.SECONDS.toMillis(it), uPrefs.getString("time_zone", ""))
                "remainingDrivingTimeWithoutBreak" -> buildSecondToTimeText(it)
                "remainingDailyRestPeriodReductions" -> it.toString()
                "weeklyRestStartTime" -> DateUtils2.formatTime(TimeUnit.SECONDS.toMillis(it), uPrefs.getString("time_zone", ""))
                "remainingDailyDrivingTime" -> buildSecondToTimeText(it)
                "remainingDrivingTimeThisWeek" -> buildSecondToTimeText(it)
                "remainingDrivingTimeNextWeek" -> buildSecondToTimeText(it)
                "remainingExtensionsOfDrivingTimeTo10h" -> it.toString()
                else -> ""
            }
        } ?: run {
            return ""
        }
    }

    /**
     * Formats a card's secondary line. The two rest-start date keys ignore max and show the date
     * of actual, or an empty string when actual is null. Duration keys wrap the formatted max in
     * R.string.of_string, and count keys pass max as an Int to R.string.of_days.
     */
    private fun buildTimeMaxText(type: String, max: Long, actual: Long?): String {
        return when (type) {
            "dailyRestStartTime" -> actual?.let { DateUtils2.formatDateInZone(TimeUnit.SECONDS.toMillis(it), uPrefs.getString("time_zone", "")) }
                ?: ""
            "remainingDrivingTimeWithoutBreak" -> stringResolver.getStringPlaceholderS(
                R.string.of_string,
                buildSecondToTimeText(max)
            )
            "remainingDailyRestPeriodReductions" -> stringResolver.getStringPlaceholderD(
                R.string.of_days,
                max.toInt()
            )
            "weeklyRestStartTime" -> actual?.let { DateUtils2.formatDateInZone(TimeUnit.SECONDS.toMillis(it), uPrefs.getString("time_zone", "")) }
                ?: ""
            "remainingDailyDrivingTime" -> stringResolver.getStringPlaceholderS(
                R.string.of_string,
                buildSecondToTimeText(max)
            )

            "remainingDrivingTimeThisWeek" -> stringResolver.getStringPlaceholderS(
                R.string.of_string,
                buildSecondToTimeText(max)
            )
            "remainingDrivingTimeNextWeek" -> stringResolver.getStringPlaceholderS(
                R.string.of_string,
                buildSecondToTimeText(max)
            )
            "remainingExtensionsOfDrivingTimeTo10h" -> stringResolver.getStringPlaceholderD(
                R.string.of_days,
                max.toInt()
            )
            else -> ""
        }
    }

    /**
     * Gives whole hours plus leftover minutes and drops leftover seconds. Example: 5459 s gives
     * hours 1 and minutes 90 - 60 = 30, so R.string.xh_xm(1, 30). For 7200 s the minutes are 0, so
     * it falls back to R.string.xh(2).
     */
    private fun buildSecondToTimeText(seconds: Long): String {
        val hours = TimeUnit.SECONDS.toHours(seconds)
        val minutes = (TimeUnit.SECONDS.toMinutes(seconds) - (hours * 60)).toInt()
        return if (minutes != 0) stringResolver.getStringPlaceholdersD(
            R.string.xh_xm,
            hours.toInt(),
            minutes
        ) else stringResolver.getStringPlaceholderD(R.string.xh, hours.toInt())
    }



    /**
     * Turns remaining-time entries into rows. The download and card-validity keys become
     * DoubleStringHolder rows, the eight card keys become DashboardCardHolder rows, and any other
     * key is skipped.
     */
    private fun dashboardHolders(list: List<RemainingTimesObject>): List<ListItem> {
        val items = mutableListOf<ListItem>()

        // foldIndexed with a Unit accumulator is used only as an indexed loop. The index counts
        // every entry, including skipped ones, so isPair alternates by position in the source list
        // rather than among the cards.
        list.foldIndexed(Unit) { index, unit, item, ->
            item.key.let {
                when {
                    // Here amount holds epoch seconds; when it is null the dash symbol is shown
                    // instead of a date.
                    it == "lastDownload" || it == "nextDownload" || it == "driverCardValidUntil" ->
                        items.add(
                            DoubleStringHolder(
                                first = item.title,
                                second = if (item.amount == null) stringResolver.getStringResource(
                                    R.string.symbol_dash
                                ) else DateUtils2.formatDateTime(
                                    TimeUnit.SECONDS.toMillis(item.amount.toLong()),
                                    uPrefs.getString("time_zone", "")
                                )
                            )
                        )
                    // These keys must match the ones handled in buildTimeText and
                    // buildTimeMaxText, or the card texts come out empty. maxProgress is of
                    // divided by of, so it is 1.0 for any non-zero of. When of is 0, both
                    // divisions give NaN or infinity instead of throwing.
                    it in setOf(
                        "dailyRestStartTime",
                        "remainingDrivingTimeWithoutBreak",
                        "remainingDailyRestPeriodReductions",
                        "weeklyRestStartTime",
                        "remainingDailyDrivingTime",
                        "remainingDrivingTimeThisWeek",
                        "remainingDrivingTimeNextWeek",
                        "remainingExtensionsOfDrivingTimeTo10h"
                    ) ->
                        items.add(
                            DashboardCardHolder(
                                title = item.title,
                                time = buildTimeText(item.key, item.amount),
                                max = buildTimeMaxText(item.key, item.of, item.amount),
                                progress = item.amount?.let { DayCounter.abs(((item.of - it).toInt())) }
                                    .let {
                                        // With no amount the remark is 0. Otherwise
                                        // DayCounter.abs(of - amount) is divided by of.
                                        if (it == null) 0F else it.toFloat() / item.of.toFloat()
                                    },
                                maxProgress = item.of.toFloat() / item.of.toFloat(),
                                isPair = index % 2 == 0,
                                isDate = isDate(item.key)
                            ) {
                                // Forwards the card's key to the listener set by the screen.
                                onInfoClickListener(item.key)
                            }
                        )
                }
            }
        }
        return items
    }

    /**
     * Marks the two rest-start keys, whose values buildTimeText formats as times of day rather
     * than as durations or counts.
     */
    private fun isDate(key: String) = when (key) {
        "dailyRestStartTime", "weeklyRestStartTime" -> true
        else -> false
    }

    /**
     * Builds the recent-violations section. It always starts with a header showing the total
     * count. If there are reports, it adds one detail row per report and then a "view all" button;
     * if the list is empty, it adds a single violation empty state instead.
     */
    private fun lastViolationHolder(
        violations: List<ViolationReport>,
        totalViolationCount: String
    ): List<ListItem> {
        val items = mutableListOf<ListItem>()

        // totalViolationCount arrives as a String; toInt() throws NumberFormatException if it is
        // not a plain integer, which fails the whole mapping.
        items.add(
            ViolationHeaderHolder(totalViolationCount.toInt())
        )
        if (violations.isNotEmpty()) {

            val lastViolations = mutableListOf<Violation2>()

            // Report timestamps are in seconds and are scaled to milliseconds. The driver name is
            // left blank and the id is the view model's current driverId.
            violations.forEach {
                lastViolations.add(
                    Violation2(
                        driverId = driverId,
                        driverName = "",
                        violationDate = it.timestamp.toLong() * 1000,
                        severity = it.severityName,
                        violationType = it.title,
                        description = it.shortDescription
                    )
                )
            }

            lastViolations.forEach {
                items.add(
                    ViolationDetailHolder(
                        violation = it
                    )
                )
            }

            items.add(
                ButtonHolder(textRes = R.string.view_all_violations)
            )
        } else
            items.add(
                EmptyStateHolder(EmptyStateHolder.ItemType.VIOLATION)
            )

        return items
    }

    /**
     * Row order is fixed: remaining-time cards first, then the violation graph, then the
     * recent-violations section.
     */
    private fun mappedDashboard(dashboard: DashboardPrivate): List<ListItem> {
        val items = mutableListOf<ListItem>()

        items.addAll(dashboardHolders(dashboard.remainingTimes))
        items.addAll(
            violationGraphHolder(dashboard.driverViolations)
        )
        items.addAll(
            lastViolationHolder(dashboard.lastDriverViolations, dashboard.totalViolationCount)
        )

        return items
    }

    /**
     * Pivots per-severity series into one DriverViolationModel per date, for a single graph row.
     * The first series sets the dates and the length. Each series with a known key writes its
     * value at the same index; unknown keys are ignored, and a series shorter than the first
     * throws IndexOutOfBoundsException. Example: mostSerious [(d1,2),(d2,0)] and minor
     * [(d1,1),(d2,3)] give d1{mostSerious 2, minor 1} and d2{mostSerious 0, minor 3}.
     */
    private fun violationGraphHolder(list: List<GenericViolationItem>): List<ListItem> {
        val items = mutableListOf<ListItem>()
        val violations = mutableListOf<DriverViolationModel>()

        if (list.isNotEmpty()) {
            list[0].values.forEach {
                violations.add(DriverViolationModel(it.date))
            }

            violations.forEachIndexed { index, violation ->
                list.forEach {
                    when (it.key) {
                        "mostSerious" -> violation.mostSerious = it.values[index].value
                        "verySerious" -> violation.verySerious = it.values[index].value
                        "minor" -> violation.minor = it.values[index].value
                        "serious" -> violation.serious = it.values[index].value
                    }
                }
            }
        } else {
            // With no data, the graph still gets 14 entries, each with a null date.
            for (i in 0..13) {
                violations.add(DriverViolationModel(null))
            }
        }

        items.add(
            ViolationGraphHolder(
                data = violations,
                graphItemClick = violationGraph
            )
        )
        return items
    }

    /**
     * Returns the cached list if there is one, and then key and driverId are not consulted.
     * Otherwise it emits loading true as soon as this method runs and builds the request. The
     * cache is filled only once the returned Single is subscribed to and succeeds.
     */
    fun dashboard(key: String): Single<List<ListItem>> {

        return dashboard?.let {
            Single.just(it)
        } ?: run {
            loading.onNext((true))

            dashboardDao.getPrivateDashboard(
                key = key,
                id = driverId
            )
                .subscribeOn(Schedulers.io())
                .map(::mappedDashboard)
                .doOnSuccess {
                    loading.onNext((false))
                    dashboard = it
                }
                .doOnError {
                    // doOnError only observes the error. It reports it, clears loading and leaves
                    // the cache empty, and the error still reaches the subscriber, so the next
                    // call sends the request again.
                    SlackErrorReporter.postThrowable(it)
                    loading.onNext((false))
                    dashboard = null
                }
        }
    }

    /**
     * Exposed as an Observable, so callers see only the stream side of the subject.
     */
    fun loading(): Observable<Boolean> = loading
    fun violationGraph() = violationGraph
}
