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
import com.cyvavan.app.ViewIds
import com.cyvavan.app.adapters.ItemAdapter
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.base.BaseRecyclerView
import com.cyvavan.app.models.activities.ActivityData
import com.cyvavan.app.models.activities.Styles
import com.cyvavan.app.preferences.UserPreferences
import com.cyvavan.app.ui.views.holders.ViolationHolder
import com.cyvavan.app.util.DurationFormatter
import com.cyvavan.app.util.ServiceLocator
import com.cyvavan.app.util.addTo
import com.cyvavan.app.util.showViolation
import com.cyvavan.app.util.updateTitle
import com.cyvavan.app.views.CyvavanChart
import e.a.a.a.b
import g.a.s.c
import g.a.s.d
import java.util.concurrent.TimeUnit

class ChartActivity : BaseActivity() {

    /**
     * Either half is null when the intent lacks that extra.
     */
    object IntentChartDataMapper : d<Intent, Pair<ActivityData?, Styles?>> {

        override fun a(intent: Intent): Pair<ActivityData?, Styles?> = Pair(
                first = intent.getParcelableExtra("CHART_DATA"),
                second = intent.getParcelableExtra("CHART_META"))
    }

    private lateinit var viewModelFactory: ViewModelFactory
    private lateinit var viewModel: ChartViewModel
    private lateinit var userPreferences: UserPreferences
    private lateinit var adapter: ItemAdapter<b>
    private val disposables = g.a.q.a()

    /**
     * Reads adapter only when the grid lays out, which is after onCreate assigns it; an earlier
     * call would throw on the lateinit.
     */
    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {

        // Legend items take one of the two grid columns so two can share a row; every other view
        // type spans the full width.
        override fun getSpanSize(position: Int): Int = when (adapter.getItemViewType(position)) {

            R.layout.legend_item -> 1
            else -> 2
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_char)

        userPreferences = App.instance
                .component()
                .userPreferences()
        viewModelFactory = ServiceLocator.chartViewModelFactory()
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ChartViewModel::class.java)


        // Must run after userPreferences is assigned above.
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

    private fun updateDemoInfo() {

        // Drivers are checked against driver access, everyone else against company access; the
        // demo notice shows whenever that access is missing.
        if (userPreferences.getBoolean("is_driver", false)) {

            if (userPreferences.hasDriverAccess()) {

                findViewById<TextView>(ViewIds.tvDemoInfo).visibility = View.GONE
            } else {

                findViewById<TextView>(ViewIds.tvDemoInfo).visibility = View.VISIBLE

            }

        } else {
            if (userPreferences.hasCompanyAccess()) {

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

    override fun onStart() {
        super.onStart()
        // An unset zone is passed on as an empty string.
        viewModel.setTimeZone(userPreferences.getString("time_zone", ""))
        viewModel.intent().J(g.a.p.c.a.a()).G(IntentChartDataMapper).r(
                c<Pair<ActivityData?, Styles?>> { (activityData, styles) ->

                    supportActionBar?.updateTitle(DurationFormatter.Formatter.format(TimeUnit.SECONDS.toMillis(activityData!!.group.start)))

                    findViewById<CyvavanChart>(ViewIds.cyvavanChart).apply {
                        setIsZoomable(true)
                        setActivitiesModel(activityData)
                        setTimeZone(userPreferences.getString("time_zone", ""))
                        setStyles(styles)
                    }

                    findViewById<CyvavanChart>(ViewIds.cyvavanChart).invalidate()
                }).S(object : c<Pair<ActivityData?, Styles?>> {
            override fun accept(chartData: Pair<ActivityData?, Styles?>) {
                viewModel.chart(chartData)
            }
        }).addTo(disposables)
        viewModel.chart().J(g.a.p.c.a.a()).S(object : c<List<b>> {
            override fun accept(list: List<b>) {
                // Items are added only while the adapter is empty, so a repeated emission after a
                // restart does not duplicate rows.
                if (adapter.itemCount <= 0) {
                    adapter.addItems(list)
                }
            }
        }).addTo(disposables)
        viewModel.violation().J(g.a.p.c.a.a()).S(object : c<Pair<out b, out View>> {
            override fun accept(violationData: Pair<out b, out View>) {
                // Assumes the first element is always a ViolationHolder; any other type throws
                // ClassCastException.
                val holder = violationData.first as ViolationHolder

                val anchor = violationData.second
                showViolation(this@ChartActivity, holder.violation, anchor)
            }
        }).addTo(disposables)
        val extras = intent
        // Called on every start, after the subscriptions above are attached.
        viewModel.processIntent(extras)
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, matching the subscriptions onStart adds each time.
        disposables.d()
    }
}
