/*
 * Shows a paged list of driver risk scores for a chosen date range, and opens a driver's screen or
 * the date filter screen when the user acts. onCreate subscribes once to the view model's risk
 * list, loading flag and filter results, plus a page-request stream fed by the list's load-more
 * callback, and all results go through showRisks. Subscriptions made in onCreate live in
 * disposables until onDestroy. The click and driver-selection subscriptions made in onStart go in
 * startDisposables and are cleared in onStop, so a restart does not double them. The scroll
 * position is saved to the view model on pause and restored on start.
 */
package com.cyvavan.app.ui.risk

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.jakewharton.rxbinding2.view.RxView
import com.tachocloud.app.R
import com.cyvavan.app.App
import adapters.FlexibleItemAdapter as ItemAdapter
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.base.BaseRecyclerView
import diff.ListDiffCallback as ItemDiffCallback
import com.cyvavan.app.features.dashboard.real.driver.DriverActivity
import app.download.DownloadCallback as LoadMoreListener
import app.preferences.UserPreferences
import com.cyvavan.app.ui.filter.filterable.FilterableActivity
import app.android.util.isResultOk
import app.android.util.showTitleWithBack
import app.util2.DependencyProvider

import v2.ListItem
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import logging.Logger

class RiskActivity : BaseActivity(), LoadMoreListener {
    /**
     * Holds the subscriptions made in onCreate; cleared only in onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * Holds the subscriptions made in onStart; cleared in onStop so each start builds a fresh set.
     */
    private val startDisposables = CompositeDisposable()
    private val preferences: UserPreferences by lazy { App.instance.userPreferencesComponent.userPreferences }
    private val repository: RiskRepository by lazy { DependencyProvider.provideRiskRepository() }
    /**
     * The repository is passed as the factory argument to ViewModelProviders, so it is what builds
     * the RiskViewModel.
     */
    private val viewModel: RiskViewModel by lazy {
        ViewModelProviders.of(this@RiskActivity, repository).get(RiskViewModel::class.java)
    }
    private val adapter: ItemAdapter<ListItem> by lazy { ItemAdapter<ListItem>() }
    /**
     * Emits one signal per load-more callback; the stream built in onCreate decides whether a page
     * is actually requested.
     */
    private val loadMoreSubject = PublishSubject.create<Any>()

    /**
     * The list and the loading layout are toggled as a pair, so exactly one of them is visible.
     */
    private fun showLoading(it: Boolean) {
        if (it) {
            findViewById<BaseRecyclerView>(R.id.rvRisks).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.loading_layout).visibility = View.VISIBLE
        } else {
            findViewById<BaseRecyclerView>(R.id.rvRisks).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.loading_layout).visibility = View.GONE
        }

    }

    /**
     * Transient rows are stripped first so they are not diffed as data, then a loading row is
     * added if more pages exist, and an empty row only if the adapter has no items.
     */
    private fun showRisks(risks: List<ListItem>) {
        adapter.removeTransientItems()
        diffAndDispatch(adapter.items, risks)
        loadMoreIfNeeded()
        showEmptyState()
        adapter.notifyDataSetChanged()
    }

    private fun showEmptyState() {
        if (adapter.items.isEmpty()) {
            adapter.addEmptyItem()
        }
    }

    /**
     * The adapter's contents are replaced with new before the DiffUtil result is dispatched to it.
     */
    private fun diffAndDispatch(old: List<ListItem>, new: List<ListItem>) {
        adapter.items.clear()
        adapter.addItems(new)
        DiffUtil.calculateDiff(
                ItemDiffCallback(
                        old as MutableList<ListItem>,
                        new as MutableList<ListItem>
                )
        ).dispatchUpdatesTo(adapter)
    }

    private fun loadMoreIfNeeded() {
        if (viewModel.hasMore()) adapter.addLoadingItem()
    }

    /**
     * Called by the recycler view through LoadMoreListener; the pushed object is only a signal and
     * carries no data.
     */
    override fun onComplete() {
        loadMoreSubject.onNext(Object())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, i: Intent?) {
        super.onActivityResult(requestCode, resultCode, i)
        //returning successfully from datefilter
        if (i != null && isResultOk(resultCode) && requestCode == FILTER_REQUEST_CODE) viewModel.applyFilter(i)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_risk_report)
        supportActionBar?.showTitleWithBack(getString(R.string.driver_risk_score))
        findViewById<TextView>(R.id.tvFilterQuery).text = getString(R.string.date_range)
        findViewById<BaseRecyclerView>(R.id.rvRisks).layoutManager = LinearLayoutManager(this)
        findViewById<BaseRecyclerView>(R.id.rvRisks).adapter = this.adapter
        findViewById<BaseRecyclerView>(R.id.rvRisks).setOnLoadMoreListener(this)

        // Initial load; on failure the message is logged and an error row is added, and this
        // subscription ends.
        viewModel.risks(preferences.getString("apiKey", ""))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showRisks(it) }, {
                    Logger.log(it.localizedMessage)
                    adapter.addErrorItem()
                }).addTo(disposables)

        loadMoreSubject
                .observeOn(AndroidSchedulers.mainThread())
                // only ask for the next page when nothing is loading and more pages exist
                .filter { !viewModel.isLoadingMore() && viewModel.hasMore() }
                .flatMap {
                    viewModel.loadMoreRisks(preferences.getString("apiKey", "")).observeOn(AndroidSchedulers.mainThread())
                            .doOnError { Logger.log(it.localizedMessage) }
                            .onErrorResumeNext(Observable.empty())
                }
                .subscribe({ showRisks(it) }, { showEmptyState() }).addTo(disposables)


        viewModel.loading()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { showLoading(it) }.addTo(disposables)


        // Each new date range clears the list and stores the range, then fetches again. switchMap
        // disposes a fetch still running for the previous range, so older results cannot overwrite
        // newer ones.
        viewModel.filterResult()
                .observeOn(AndroidSchedulers.mainThread())
                .map { dates ->
                    val (s, e) = dates

                    adapter.items.clear()
                    adapter.notifyDataSetChanged()

                    viewModel.setDateRange(s, e)
                }
                .switchMap {
                    // Errors add an empty row and are swallowed here so later filter changes still
                    // reach this chain.
                    viewModel.risks(preferences.getString("apiKey", "")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .doOnError {
                                adapter.addEmptyItem()
                                Logger.log(it.localizedMessage)
                            }
                            .onErrorResumeNext(Observable.empty())
                }
                .subscribe({ showRisks(it) }, {
                    adapter.addEmptyItem()
                    Logger.log(it.localizedMessage)
                }).addTo(disposables)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        // findFirstVisibleItemPosition returns -1 when no row is visible; onStart clamps that to 0
        // before scrolling.
        viewModel.saveScrollPosition((findViewById<BaseRecyclerView>(R.id.rvRisks).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }

    override fun onStart() {
        super.onStart()
        findViewById<BaseRecyclerView>(R.id.rvRisks).run {
            scrollToPosition(if (viewModel.scrollPosition() < 0) 0 else viewModel.scrollPosition())
        }

        // When the view model emits a selected risk row, the driver screen opens for that driver
        // with the company flag set.
        viewModel.riskUser().observeOn(AndroidSchedulers.mainThread()).subscribe {
            val intent = Intent(this, DriverActivity::class.java)
            intent.putExtra("driver_id", it.driverId)
            intent.putExtra("is_company", true)
            intent.putExtra("driver", it.name)
            startActivity(intent)
        }.addTo(startDisposables)

        // Tapping the filter row opens the filter screen in date mode, prefilled with the current
        // range; the chosen range comes back through onActivityResult.
        // overridePendingTransition(0, 0) turns off the transition animation.
        RxView.clicks(findViewById<View>(R.id.rlFilterItem))
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    val intent = Intent(this, FilterableActivity::class.java)
                    intent.putExtra("filter_type", "date")
                    intent.putExtra("start_date", viewModel.from())
                    intent.putExtra("end_date", viewModel.to())
                    startActivityForResult(intent, FILTER_REQUEST_CODE)
                    overridePendingTransition(0, 0)
                }.addTo(startDisposables)
    }

    override fun onStop() {
        super.onStop()
        startDisposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    companion object {
        /**
         * Links the filter launch in onStart to the result check in onActivityResult.
         */
        private const val FILTER_REQUEST_CODE = 777
    }
}
