/*
 * Shows one activity chart taken from the launching intent, with a two-column grid list beneath
 * it. onCreate resolves the preferences and view model and sets up the grid. onStart subscribes to
 * the view model's intent, list and violation streams, then passes the intent to processIntent.
 * Each intent is drawn on the chart and handed back to viewModel.chart, whose list output fills
 * the adapter. onStop clears every subscription.
 */
package com.cyvavan.app.ui.chart

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.tachocloud.app.R.id as ViewIds
import adapters.FlexibleItemAdapter as ItemAdapter
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.base.BaseRecyclerView
import com.cyvavan.app.models.activitygraph.activity.ActivityData
import com.cyvavan.app.models.activitygraph.Styles
import com.cyvavan.app.models.activitygraph.Violation
import app.preferences.UserPreferences
import app.util2.DateUtils2
import io.reactivex.rxkotlin.addTo
import com.cyvavan.app.utils.showViolation
import app.android.util.showTitleWithBack
import com.cyvavan.app.views.CyvavanChart
import v2.ListItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

class ChartActivity : BaseActivity() {

    /**
     * Reads the two parcelable extras into a pair, and either side is null when its extra is
     * absent.
     */
    object IntentChartDataMapper : Function<Intent, Pair<ActivityData?, Styles?>> {

        override fun apply(intent: Intent): Pair<ActivityData?, Styles?> = Pair(
                first = intent.getParcelableExtra("CHART_DATA"),
                second = intent.getParcelableExtra("CHART_META"))
    }

    private lateinit var viewModelFactory: ViewModelFactory
    private lateinit var viewModel: ChartViewModel
    private lateinit var userPreferences: UserPreferences
    private lateinit var adapter: ItemAdapter<ListItem>
    private val disposables = CompositeDisposable()

    /**
     * Legend items take one of the grid's two columns so two sit side by side, and every other
     * view type spans the full width. This reads the lateinit adapter, so it must not run before
     * onCreate assigns it.
     */
    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

        override fun getSpanSize(position: Int): Int = when (adapter.getItemViewType(position)) {

            R.layout.legend_item -> 1
            else -> 2
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_char)

        userPreferences = App.instance
                .userPreferencesComponent
                .userPreferences
        viewModelFactory = ViewModelFactory()
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ChartViewModel::class.java)


        // Needs userPreferences, so it must stay after the assignment above.
        updateDemoInfo()
        val layoutManager = GridLayoutManager(applicationContext, 2, RecyclerView.VERTICAL, false).apply {
            setSpanSizeLookup(this@ChartActivity.spanSizeLookup)
        }
        adapter = ItemAdapter()
        findViewById<BaseRecyclerView>(ViewIds.rvChart).apply {
            setLayoutManager(layoutManager)
            adapter = this@ChartActivity.adapter
        }
    }

    /**
     * Shows the demo notice when the account has no data of its own: for a driver that means no
     * files, and for any other user it means no drivers.
     */
    private fun updateDemoInfo() {

        if (userPreferences.getBoolean("is_driver", false)) {

            if (userPreferences.hasFiles) {

                findViewById<TextView>(ViewIds.tvDemoInfo).visibility = View.GONE
            } else {

                findViewById<TextView>(ViewIds.tvDemoInfo).visibility = View.VISIBLE

            }

        } else {
            if (userPreferences.hasDrivers) {

                findViewById<TextView>(ViewIds.tvDemoInfo).visibility = View.GONE
            } else {


                findViewById<TextView>(ViewIds.tvDemoInfo).visibility = View.VISIBLE
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =

            when (item.itemId) {
                android.R.id.home -> {
                    finish()
                    true
                }
                else -> super.onOptionsItemSelected(item)
            }

    /**
     * Runs on every return to the foreground, and onStop clears what is added here, so each start
     * holds one set of subscriptions.
     */
    override fun onStart() {
        super.onStart()
        viewModel.setTimeZone(userPreferences.getString("time_zone", ""))
        // The side effect sets the title from the group start, converting seconds to milliseconds
        // (1,000 s gives 1,000,000 ms). The !! throws if the chart data extra was missing. After
        // that, the same pair goes on to viewModel.chart.
        viewModel.intent().observeOn(AndroidSchedulers.mainThread()).map(IntentChartDataMapper).doOnNext(
                Consumer<Pair<ActivityData?, Styles?>> { (activityData, styles) ->

                    supportActionBar?.showTitleWithBack(DateUtils2.formatDate(TimeUnit.SECONDS.toMillis(activityData!!.group.start.toLong())))

                    findViewById<CyvavanChart>(ViewIds.cyvavanChart).apply {
                        setIsZoomable(true)
                        activitiesModel = activityData
                        this.styles = styles
                    }

                    // Requests a redraw so the newly assigned model and styles are drawn.
                    findViewById<CyvavanChart>(ViewIds.cyvavanChart).invalidate()
                }).subscribe(object : Consumer<Pair<ActivityData?, Styles?>> {
            override fun accept(chartData: Pair<ActivityData?, Styles?>) {
                viewModel.chart(chartData)
            }
        }).addTo(disposables)
        viewModel.chart().observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<List<ListItem>> {
            override fun accept(list: List<ListItem>) {
                // The list is only taken while the adapter is empty, so a later emission, such as
                // after the activity restarts, cannot append duplicate items.
                if (adapter.itemCount <= 0) {
                    adapter.addItems(list)
                }
            }
        }).addTo(disposables)
        viewModel.violation().observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Violation> {
            override fun accept(violation: Violation) {
                showViolation(this@ChartActivity, violation)
            }
        }).addTo(disposables)
        val extras = intent
        // Called only after all three subscriptions exist, so if the view model's streams do not
        // replay, whatever this call emits can still be received.
        viewModel.processIntent(extras)
    }

    override fun onStop() {
        super.onStop()
        // Unlike dispose, clear leaves the container usable, so the next onStart can add to it
        // again.
        disposables.clear()
    }
}
