/*
 * Shows one dashboard business card: a title, an optional full-report button, a pie chart and a
 * legend list, with the chart and the list both built from the same DueObjects list. bind fills
 * the reused view from the constructor data, builds the chart data and legend rows, and subscribes
 * to button clicks. Each click pushes this holder into the shared click subject, so a listener can
 * tell the cards apart by getTitleId. The subscriptions made in bind stay in disposables until
 * onRecycled clears them.
 */
package app.dashboard.items

import adapters.StringDrawableAdapter
import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.tachocloud.app.R
import com.cyvavan.app.models.dashboard.business.DueObjects
import com.cyvavan.app.models.dashboard.business.StringDrawableItem
import kotlinx.android.synthetic.main.chart_business_item.view.*
import v2.ListItem
import app.util2.setupPieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class BusinessChartHolder(
    @StringRes private val titleId: Int,
    private val pieData: List<DueObjects>,
    private val fullReportVisible: Boolean,
    private val click: PublishSubject<BusinessChartHolder>
) : ListItem {

    /**
     * Holds the click subscriptions made by bind. onRecycled clears them so that a reused view
     * stops reporting clicks for this holder.
     */
    private val disposables = CompositeDisposable()

    override fun bind(rootView: View) {
        rootView.title.text = rootView.context.getString(titleId)

        if (!fullReportVisible) {
            rootView.buttonFullReport.visibility = View.GONE
        } else {
            rootView.buttonFullReport.visibility = View.VISIBLE
        }

        // A new subscription is made on every bind, and it only ends when onRecycled clears
        // disposables.
        val clicks = RxView.clicks(rootView.buttonFullReport)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onFullReportClicked(this) }
        clicks.addTo(disposables)

        rootView.pieChart.setupPieChart(createChartData(pieData, rootView.context))

        rootView.list.run {
            layoutManager = LinearLayoutManager(rootView.context)
            adapter = StringDrawableAdapter(createDueItems(pieData, rootView.context))
        }
    }

    /**
     * Turns each value into an unlabelled slice. Colours are given by position in the list,
     * cycling red, orange, azure. They only line up with the legend rows from createDueItems when
     * the data arrives in overdue, dueSoon, recentlyDownloaded order.
     */
    private fun createChartData(data: List<DueObjects>, ctx: Context): PieData {
        val entities = mutableListOf<PieEntry>()
        val dataSet = PieDataSet(entities, "")

        for (item in data) entities.add(PieEntry(item.value.toFloat()))

        // Nothing to show: draw a single grey placeholder slice
        if (entities.isEmpty() || entities.all { it.y == 0f }) {
            // For example, values 0, 0, 0 or an empty list become one slice of 1, so the chart
            // still draws a full grey pie instead of nothing.
            entities.clear()
            entities.add(PieEntry(1f))
            dataSet.setColor(ContextCompat.getColor(ctx, R.color.pale_grey))
        } else {
            dataSet.setColors(listOf(
                ContextCompat.getColor(ctx, R.color.bright_red),
                ContextCompat.getColor(ctx, R.color.orange),
                ContextCompat.getColor(ctx, R.color.azure)
            ))
        }

        // Slice values and gaps are turned off. The counts appear in the legend rows instead.
        dataSet.setDrawValues(false)
        dataSet.setSliceSpace(0f)
        return PieData(dataSet)
    }

    /**
     * Builds one legend row per known key and formats the count into that key's string resource.
     * Entries with any other key are skipped, so the list can be shorter than the chart's slices.
     */
    private fun createDueItems(data: List<DueObjects>, ctx: Context): List<StringDrawableItem> {
        val items = mutableListOf<StringDrawableItem>()

        for (item in data) when (item.key) {
            "overdue" -> {
                val str = ctx.getString(R.string.x_overdue).format(item.value)
                val drawable = ContextCompat.getDrawable(ctx, R.drawable.red_circle)
                items.add(StringDrawableItem(str, drawable))
            }
            "dueSoon" -> {
                val str = ctx.getString(R.string.x_due_soon).format(item.value)
                val drawable = ContextCompat.getDrawable(ctx, R.drawable.orange_circle)
                items.add(StringDrawableItem(str, drawable))
            }
            "recentlyDownloaded" -> {
                val str = ctx.getString(R.string.x_recently).format(item.value)
                val drawable = ContextCompat.getDrawable(ctx, R.drawable.azure_circle)
                items.add(StringDrawableItem(str, drawable))
            }
        }

        return items
    }

    /**
     * Emits the holder rather than the view, so subscribers can read its title id.
     */
    private fun onFullReportClicked(holder: BusinessChartHolder) {
        click.onNext(holder)
    }

    override val layoutRes: Int
        get() = R.layout.chart_business_item

    /**
     * Lets click subscribers tell which card was tapped.
     */
    fun getTitleId(): Int = titleId

    override fun onRecycled() {
        disposables.clear()
    }
}
