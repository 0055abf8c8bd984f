/*
 * Shows a titled pie chart holding one grey slice, as a list item shown before real chart data
 * exists. The list inflates the layout from layoutRes and calls bind, which sets the title from
 * the resource id given at construction. bind then builds fresh chart data and passes it to
 * setupPieChart. onRecycled clears the disposable container.
 */
package app.dashboard2

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.PieChart
import app.util2.setupPieChart
import com.tachocloud.app.R
import io.reactivex.disposables.CompositeDisposable
import v2.ListItem
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

class PieChartPlaceholder(private val titleResId: Int) : ListItem {

    private val helper = CompositeDisposable()

    // A single full slice drawn in a neutral colour
    private fun createPieData(ctx: Context): PieData {
        val entries = ArrayList<PieEntry>()
        val dataSet = PieDataSet(entries, "")

        entries.add(PieEntry(1f))

        dataSet.color = ContextCompat.getColor(ctx, R.color.light_blue_grey)
        // Drawing no value labels and leaving no slice gap makes the single slice show as a plain,
        // unbroken disc.
        dataSet.setDrawValues(false)
        dataSet.sliceSpace = 0f

        return PieData(dataSet)
    }

    override fun onRecycled() {
        helper.clear()
    }

    override fun bind(rootView: View) {
        rootView.findViewById<TextView>(R.id.title).text = rootView.context.getString(titleResId)
        val chart = rootView.findViewById<PieChart>(R.id.pieChartPlaceholder)
        val pieData = createPieData(rootView.context)
        chart.setupPieChart(pieData)
    }

    override val layoutRes: Int get() {
        return R.layout.chart_business_item_placeholder
    }
}
