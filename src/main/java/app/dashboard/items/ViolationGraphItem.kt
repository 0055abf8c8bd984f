/*
 * Binds one donut chart card: the chart data, the violation count and, when a date is known, its
 * formatted date. Taps on the card are forwarded to the click subject as this item, so a listener
 * can read violationDateMs. onRecycled clears the tap subscription.
 */
package app.dashboard.items

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.mikephil.charting.charts.PieChart
import app.util2.setupDonutChart
import com.github.mikephil.charting.data.PieData
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject
import app.util2.DateUtils2
import com.tachocloud.app.R
import v2.ListItem

class ViolationGraphItem(
        private val data: PieData,
        private val violationCount: Int,
        val violationDateMs: Long?,
        private val click: PublishSubject<ViolationGraphItem>
) : ListItem {
    /**
     * Holds the tap subscription from bind until onRecycled.
     */
    private val disposables = CompositeDisposable()

    override fun onRecycled() {
        disposables.clear()
    }

    override fun bind(rootView: View) {
        (                RxView.clicks(rootView.findViewById<ConstraintLayout>(R.id.clGraph))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::notifyClick)
        ).addTo(disposables)

        val chart = rootView.findViewById<PieChart>(R.id.pieChartViolation)
        chart.setupDonutChart(data)

        rootView.findViewById<TextView>(R.id.violation_number).text = "$violationCount"

        // A null date hides the label with GONE; the non-null branch sets VISIBLE again so a
        // reused view does not stay hidden.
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
     * The tap event is ignored; the card emits itself.
     */
    private fun notifyClick(e: Any) {
        click.onNext(this)
    }

    override val layoutRes: Int get() {
        return R.layout.violation_graph_item
    }
}
