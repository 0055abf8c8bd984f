/*
 * Holds the chart screen's streams. Intents passed to processIntent are re-emitted to intent()
 * subscribers. chart(data) builds the legend with the last time zone set and pushes its rows.
 * Violation taps from the legend are forwarded to violation(). rows is a BehaviorSubject, so a
 * late subscriber still gets the latest legend, while intents and violations reach only current
 * subscribers.
 */
package com.cyvavan.app.ui.chart

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.cyvavan.app.models.activitygraph.Styles
import com.cyvavan.app.models.activitygraph.Violation
import com.cyvavan.app.models.activitygraph.activity.ActivityData
import graphdetails.ChartLegendViewModel
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import v2.ListItem

/**
 * The chart screen's intent, its legend rows (built as the graph details legend) and the taps on
 * a violation row.
 */
class ChartViewModel : ViewModel() {

    private val intents = PublishSubject.create<Intent>()
    private val rows = BehaviorSubject.create<List<ListItem>>()
    private val violations = PublishSubject.create<Violation>()
    private val legend = ChartLegendViewModel().apply { setOnViolationClick { violations.onNext(it) } }
    private var timeZone = ""

    fun setTimeZone(timeZone: String) {
        this.timeZone = timeZone
    }

    fun processIntent(intent: Intent) = intents.onNext(intent)

    fun intent(): Observable<Intent> = intents

    fun chart(chartData: Pair<ActivityData?, Styles?>) {
        legend.buildChartLegend(chartData.first!!, chartData.second, timeZone)
        rows.onNext(legend.chartLegend.value!!)
    }

    fun chart(): Observable<List<ListItem>> = rows

    fun violation(): Observable<Violation> = violations
}
