package app.dashboard2

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.PieChart
import app.resources2.ResourceIds
import app.util2.ChartUtils
import com.tachocloud.app.R
import oc.CompositeDisposable
import v2.ListItem
import y3.PieData
import y3.PieDataSet
import y3.PieEntry

/**
 * This list item shows a title and a one-slice grey pie chart in place of real figures.
 */
class PieChartPlaceholder(private val titleResId: Int) : ListItem {

    private val helper = CompositeDisposable()

    // A single full slice drawn in a neutral colour
    private fun createPieData(ctx: Context): PieData {
        val entries = ArrayList<PieEntry>()
        val dataSet = PieDataSet(entries, "")

        // A single entry of value 1 fills the whole circle.
        entries.add(PieEntry(1f))

        dataSet.color = ContextCompat.getColor(ctx, R.color.light_blue_grey)
        // Hiding values and setting a zero slice gap leave a plain filled disc.
        dataSet.setDrawValues(false)
        dataSet.sliceSpace = 0f

        return PieData(dataSet)
    }

    override fun release() {
        helper.clear()
    }

    override fun bind(rootView: View) {
        rootView.findViewById<TextView>(ResourceIds.title).text = rootView.context.getString(titleResId)
        val chart = rootView.findViewById<PieChart>(ResourceIds.pieChartPlaceholder)
        // The data is rebuilt on every bind from the view's context, so the colour follows the
        // current resources.
        val pieData = createPieData(rootView.context)
        ChartUtils.setupPieChart(chart, pieData)
    }

    override fun getLayoutRes(): Int {
        return R.layout.chart_business_item_placeholder
    }
}
