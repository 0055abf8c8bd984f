/*
 * Binds one placeholder donut chart by passing the chart data given at construction to
 * setupDonutChart on the chart in its layout; recycling needs no cleanup.
 */
package app.dashboard2

import android.view.View
import com.github.mikephil.charting.charts.PieChart
import app.util2.setupDonutChart
import com.tachocloud.app.R
import v2.ListItem
import com.github.mikephil.charting.data.PieData

class ViolationGraphPlaceholder(private val pieData: PieData) : ListItem {

    override fun onRecycled() {}

    override fun bind(rootView: View) {
        val chart = rootView.findViewById<PieChart>(R.id.pieChartViolationPlaceholder)
        chart.setupDonutChart(pieData)
    }

    override val layoutRes: Int get() {
        return R.layout.violation_graph_item_placeholder
    }
}
