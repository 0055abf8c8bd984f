/*
 * Turns a day's ActivityData into legend rows and publishes them through chartLegend.
 * buildChartLegend adds one coloured row per total with nonzero length, plus a padding row when
 * the count is odd. It then adds a headed violations section and a headed faults section, or a
 * no-faults heading when both are empty. Each violation row calls the handler stored at tap time,
 * because the lambda reads the field when it runs.
 */
package graphdetails

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.dashboard.items.DateHolder
import app.dashboard.items.LegendHolder
import app.dashboard.items.ViolationItem
import app.dashboard.items.ViolationItemHolder
import com.cyvavan.app.models.activitygraph.Styles
import com.cyvavan.app.models.activitygraph.Violation
import com.cyvavan.app.models.activitygraph.activity.ActivityData
import com.cyvavan.app.models.activitygraph.activity.ActivityState
import com.cyvavan.app.models.activitygraph.readableState
import com.cyvavan.app.models.activitygraph.readableTime
import com.tachocloud.app.R
import v2.ListItem

/**
 * Legend under the activity graph details chart: the day's totals in the state colours, then its
 * violations (a tap goes to [setOnViolationClick]'s handler) and its faults.
 */
class ChartLegendViewModel : ViewModel() {

    private val _chartLegend = MutableLiveData<MutableList<ListItem>>()
    val chartLegend: LiveData<MutableList<ListItem>> get() = _chartLegend

    /**
     * Starts as a no-op, so violation taps before a handler is set do nothing.
     */
    private var onViolationClick: (Violation) -> Unit = {}

    fun setOnViolationClick(onViolationClick: (Violation) -> Unit) {
        this.onViolationClick = onViolationClick
    }

    /**
     * Null styles, or a state without a colour, fall back to white "#FFFFFF".
     */
    private fun colorByState(state: ActivityState, styles: Styles?): String = when (state) {
        ActivityState.REST -> styles?.rest?.color
        ActivityState.AVAILABLE -> styles?.available?.color
        ActivityState.DRIVE -> styles?.drive?.color
        ActivityState.WORK -> styles?.work?.color
        ActivityState.UNKNOWN -> styles?.unknown?.color
    } ?: "#FFFFFF"

    /** Builds the legend once; later calls keep the first one. */
    fun buildChartLegend(data: ActivityData, styles: Styles?, timeZone: String) {
        // Returns early once a legend is set, so data from later calls is ignored. The built
        // legend is never empty, since at least one heading is always added.
        if (!chartLegend.value.isNullOrEmpty()) return
        val legend = mutableListOf<ListItem>()
        legend.addAll(data.group.totals.filter { it.len > 0 }.map {
            LegendHolder("${it.title} (${it.readableTime()})", colorByState(it.readableState(), styles))
        })
        // An even count keeps the two-column legend aligned.
        if (legend.size % 2 != 0) legend.add(LegendHolder("", "#FFFFFF"))
        if (data.violations.isNotEmpty()) {
            legend.add(DateHolder(R.string.chart_violations))
            legend.addAll(data.violations.map { violation ->
                ViolationItem(violation, timeZone, true) { onViolationClick(violation) }
            })
        }
        if (data.eventGroup.system.isNotEmpty()) {
            legend.add(DateHolder(R.string.chart_faults))
            legend.addAll(data.eventGroup.system.map { ViolationItemHolder(it, timeZone) })
        }
        if (data.eventGroup.system.isEmpty() && data.violations.isEmpty()) {
            legend.add(DateHolder(R.string.chart_no_faults))
        }
        // setValue only works on the main thread, so this method must be called there.
        _chartLegend.value = legend
    }
}
