package app.dashboard.items

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.mikephil.charting.charts.PieChart
import app.util2.ChartUtils
import app.util2.DateUtils2
import com.tachocloud.app.R
import listitem.ListItem

/**
 * One donut chart in the violation graph list, built from chart data prepared by
 * ViolationGraphHolder. violationDateMs is the only public field, readable by whoever receives the
 * click.
 */
class ViolationGraphItem(
        private val data: y3.f_2,
        private val violationCount: Int,
        val violationDateMs: Long?,
        private val click: id.b_2<ViolationGraphItem>
) : ListItem {
    private val disposables = oc.a_2()

    override fun unbind() {
        disposables.e()
    }

    override fun bind(rootView: View) {
        oa.a_2.d(
                w9.a_2.a(rootView.findViewById<ConstraintLayout>(R.id.clGraph))
                        .F(nc.b_2.c())
                        .M(this::notifyClick),
                disposables
        )

        val chart = rootView.findViewById<PieChart>(R.id.pieChartViolation)
        ChartUtils.setupDonutChart(chart, data)

        rootView.findViewById<TextView>(R.id.violation_number).text = "$violationCount"

        // A null date hides the label with GONE. Both branches set visibility so a reused view
        // does not keep the previous state.
        violationDateMs?.let {
            rootView.findViewById<TextView>(R.id.tvViolationDate).apply {
                visibility = View.VISIBLE
                text = DateUtils2.formatDate(it)
            }
        } ?: run {
            rootView.findViewById<TextView>(R.id.tvViolationDate).visibility = View.GONE
        }
    }

    /**
     * The item itself is passed on, not the click event.
     */
    private fun notifyClick(e: Any) {
        click.a(this)
    }

    override fun getLayoutRes(): Int {
        return R.layout.violation_graph_item
    }
}
