package app.dashboard2

import android.view.View
import com.github.mikephil.charting.charts.PieChart
import app.resources2.ResourceIds
import app.util2.ChartUtils
import com.tachocloud.app.R
import v2.ListItem
import y3.PieData

/**
 * ViolationGraphHolder passes one PieData instance to every placeholder, so all the charts share
 * it.
 */
class ViolationGraphPlaceholder(private val pieData: PieData) : ListItem {

    override fun release() {}

    override fun bind(rootView: View) {
        val chart = rootView.findViewById<PieChart>(ResourceIds.pieChartViolationPlaceholder)
        // This is drawn as a donut, unlike the full pie in PieChartPlaceholder.
        ChartUtils.setupDonutChart(chart, pieData)
    }

    override fun getLayoutRes(): Int {
        return R.layout.violation_graph_item_placeholder
    }
}
