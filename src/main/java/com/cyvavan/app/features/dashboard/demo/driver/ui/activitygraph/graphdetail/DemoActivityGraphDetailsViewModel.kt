/*
 * Builds the list of legend rows shown with an activity chart and publishes it through
 * chartLegend. buildChartLegend fills the list once. It adds a colored row for each activity total
 * with positive length, then a violations section and a faults section. If neither of those
 * sections has entries, it adds a single no-faults header instead. colorByState maps each
 * ActivityState to its color in the given Styles.
 */
package com.cyvavan.app.features.dashboard.demo.driver.ui.activitygraph.graphdetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.tachocloud.app.R
import com.cyvavan.app.models.activitygraph.Styles
import com.cyvavan.app.models.activitygraph.activity.ActivityData
import com.cyvavan.app.models.activitygraph.activity.ActivityState
import com.cyvavan.app.models.activitygraph.readableState
import com.cyvavan.app.models.activitygraph.readableTime
import app.dashboard.items.DateHolder
import app.dashboard.items.LegendHolder
import app.dashboard.items.ViolationItem
import app.dashboard.items.ViolationItemHolder
import v2.ListItem

class DemoActivityGraphDetailsViewModel : ViewModel() {

    /**
     * Null until the first build. It is written only by buildChartLegend through setValue, so that
     * method must run on the main thread.
     */
    private val _chartLegend = MutableLiveData<List<ListItem>>()
    val chartLegend: LiveData<List<ListItem>> get() = _chartLegend

    private fun colorByState(state: ActivityState, styles: Styles): String {
        return when (state) {
            ActivityState.REST -> styles.rest.color
            ActivityState.AVAILABLE -> styles.available.color
            ActivityState.DRIVE -> styles.drive.color
            ActivityState.WORK -> styles.work.color
            ActivityState.UNKNOWN -> styles.unknown.color
        }
    }

    /**
     * timeZone is only passed on to the violation and fault rows, and styles only supplies colors.
     */
    fun buildChartLegend(data: ActivityData, styles: Styles, timeZone: String) {
        // The legend is built only once
        when (chartLegend.value.isNullOrEmpty()) {
            // Every finished build adds at least one header, so the stored list is never empty
            // afterwards; any later call returns here, even when it passes different data.
            false -> {
                return@buildChartLegend
            }
            true -> {
                Unit
            }
        }
        val chartTotalLegend = mutableListOf<ListItem>()
        run {
            // Totals with len 0 or less are skipped, and each remaining total becomes a row
            // labelled with its title and its readable time.
            chartTotalLegend.addAll(data.group.totals.filter { it.len > 0 }.map {
                LegendHolder(
                    "${it.title} (${it.readableTime()})",
                    colorByState(it.readableState(), styles)
                )
            }.toList())
            // Pad to an even number of entries so the two-column legend stays aligned
            if (chartTotalLegend.size % 2 != 0) {
                // For example, three positive totals give three rows, and this blank white filler
                // makes four.
                chartTotalLegend.add(LegendHolder("", "#FFFFFF"))
            }
            if (data.violations.size > 0) {
                chartTotalLegend.add(DateHolder(R.string.chart_violations))
                chartTotalLegend.addAll(data.violations.map {
                        // Each violation row gets false and an empty lambda, so its callback does
                        // nothing.
                        ViolationItem(it, timeZone, false) { }
                })
            }
            if (data.eventGroup.system.size > 0) {
                chartTotalLegend.add(DateHolder(R.string.chart_faults))
                chartTotalLegend.addAll(data.eventGroup.system.map {
                    ViolationItemHolder(it, timeZone)
                })
            }
            // This runs only when neither section above was added, so the list ends with either
            // those sections or this single header.
            if (data.eventGroup.system.size <= 0 && data.violations.size <= 0) {
                chartTotalLegend.add(DateHolder(R.string.chart_no_faults))
            }
            _chartLegend.value = chartTotalLegend
        }
    }
}
