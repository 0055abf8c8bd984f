/*
 * Shows one filter entry in a list and hands a chosen date range back to whichever screen started
 * it. onStart subscribes to the view model's streams, to click sources and to two subjects, then
 * passes the launching intent to the view model, whose parsed arguments become a single
 * FilterableItem. When that item emits into the shared filterItemSubject, RangeActivity opens for
 * a result, and the returned data goes back to the view model. The view model's rangeResult then
 * finishes this screen with RESULT_OK. Back, the empty gap, the close icon and the risk row all
 * feed closeSubject, which cancels instead.
 */
package com.cyvavan.app.ui.filter.filterable

import adapters.FlexibleItemAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.jakewharton.rxbinding2.view.RxView
import com.tachocloud.app.R
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.base.BaseRecyclerView
import com.cyvavan.app.ui.filter.range.RangeActivity
import diff.DiffCallback
import app.android.util.isResultOk
import io.reactivex.rxkotlin.addTo
import filter.FilterValue
import filter.FilterableItem
import filter.FilterableViewModel
import filter.FilterableViewModelFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import app.util2.DateUtils
import v2.ListItem

/**
 * Request code used when opening RangeActivity; onActivityResult forwards only results carrying
 * this code.
 */
private const val RC_DATE_TIME_PICKER = 0x29A

class FilterableActivity : BaseActivity() {

    private val disposables = CompositeDisposable()
    /**
     * Every close path pushes here, so the cancel-and-finish logic lives in onCloseClicked alone.
     */
    private val closeSubject: PublishSubject<Any> = PublishSubject.create()
    /**
     * Handed to each FilterableItem as it is built; its emissions are mapped to a range and open
     * the picker.
     */
    private val filterItemSubject: PublishSubject<FilterableItem> = PublishSubject.create()

    private lateinit var viewModel: FilterableViewModel
    private lateinit var adapter: FlexibleItemAdapter<ListItem>
    private lateinit var viewModelFactory: FilterableViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filterable)

        viewModelFactory = FilterableViewModelFactory()
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(FilterableViewModel::class.java)

        // Adapter
        adapter = FlexibleItemAdapter()
        findViewById<BaseRecyclerView>(R.id.rvList).layoutManager = LinearLayoutManager(this)
        findViewById<BaseRecyclerView>(R.id.rvList).adapter = adapter

        // Static strings
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.date_range)
        findViewById<TextView>(R.id.tvDone).text = getString(R.string.done)
    }

    override fun onPause() {
        super.onPause()
        // Passing 0 for both animations turns off the transition as this screen leaves.
        overridePendingTransition(0, 0)
    }

    override fun onStart() {
        super.onStart()
        // Each rangeResult emission copies the start and end dates into a fresh intent and
        // finishes with RESULT_OK.
        viewModel.rangeResult()
                .observeOn(AndroidSchedulers.mainThread())
                .map { buildResultIntent(it) }
                .subscribe(this::finishWithResult)
                .addTo(disposables)

        viewModel.intent()
                .observeOn(AndroidSchedulers.mainThread())
                .map { parseFilterArguments(it) }
                .subscribe { applyFilterState(it) }
                .addTo(disposables)

        closeSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onCloseClicked(it) }
                .addTo(disposables)

        RxView.clicks(findViewById<FrameLayout>(R.id.flEmptyGap))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onEmptyGapClicked(it) }
                .addTo(disposables)

        RxView.clicks(findViewById<FrameLayout>(R.id.flCickIcon))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onClickIconClicked(it) }
                .addTo(disposables)

        RxView.clicks(findViewById<View>(R.id.rlFilterItemRisk))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { onRiskItemClicked(it) }
                .addTo(disposables)

        filterItemSubject
                .observeOn(AndroidSchedulers.mainThread())
                .map { toDateRange(it) }
                .subscribe { openRangePicker(it) }
                .addTo(disposables)

        // This call comes after the intent() subscription exists, so the parsed arguments it leads
        // to have a subscriber. It runs on every onStart, so the item is rebuilt from the
        // launching intent each time the screen restarts.
        viewModel.loadIntent(intent)
    }

    override fun onStop() {
        super.onStop()
        // clear() rather than dispose() keeps the container usable, so the next onStart can add
        // new subscriptions.
        disposables.clear()
    }

    /**
     * The first call appends the item. Later calls replace the whole list with the new single item
     * through a diff. Both branches cast adapter.items, which assumes it holds only FilterableItem
     * entries.
     */
    private fun applyFilterState(value: Triple<String, Long, Long>) {
        val item = FilterableItem(
                FilterValue(value.first, Pair(value.second, value.third)),
                filterItemSubject
        )

        if (adapter.items.size <= 0) {
            adapter.appendItem(item)
            viewModel.submitItems(adapter.items as MutableList<FilterableItem>)
        } else {
            updateAdapterItems(adapter.items as MutableList<FilterableItem>, listOf(item))
            viewModel.submitItems(adapter.items as MutableList<FilterableItem>)
        }
    }

    override fun onBackPressed() {
        closeSubject.onNext(Any())
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results with non-null data reach the view model; a cancelled picker leaves the
        // current state unchanged.
        if (isResultOk(resultCode) && data != null) when (requestCode) {
            RC_DATE_TIME_PICKER -> {
                viewModel.handleActivityResult(data)
            }
        }
    }

    private fun onCloseClicked(o1: Any) {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    private fun onEmptyGapClicked(o1: Any) {
        closeSubject.onNext(Any())
    }

    private fun onClickIconClicked(o1: Any) {
        closeSubject.onNext(Any())
    }

    private fun onRiskItemClicked(o1: Any) {
        closeSubject.onNext(Any())
    }

    private fun toDateRange(it: FilterableItem): Pair<Long, Long> {
        return Pair(it.value.range.first, it.value.range.second)
    }

    private fun openRangePicker(range: Pair<Long, Long>) {
        val start = range.first
        val end = range.second
        val intent = Intent(this, RangeActivity::class.java)
        intent.putExtra("start_date", start)
        intent.putExtra("end_date", end)
        startActivityForResult(intent, RC_DATE_TIME_PICKER)
    }

    private fun updateAdapterItems(oldList: List<FilterableItem>, newList: List<FilterableItem>) {
        // A copy is needed because oldList is the same list object as adapter.items, which is
        // cleared next. Without it, the diff would compare the new list with itself and dispatch
        // no changes.
        val previous = oldList.toList()
        adapter.items.clear()
        adapter.items.addAll(newList)
        DiffUtil.calculateDiff(DiffCallback(previous, newList)).dispatchUpdatesTo(adapter)
    }

    private fun buildResultIntent(it: Intent): Intent {
        // A missing extra falls back to today's bounds from DateUtils, so the caller always
        // receives both dates.
        val startDate = it.getLongExtra("start_date", DateUtils.todayStart())
        val endDate = it.getLongExtra("end_date", DateUtils.todayEod())
        return Intent().putExtra("start_date", startDate).putExtra("end_date", endDate)
    }

    private fun finishWithResult(intent: Intent) {
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun parseFilterArguments(it: Intent): Triple<String, Long, Long> {
        // filter_type is required; if the extra is absent, the !! throws. Missing dates default to
        // 0L.
        val type = it.getStringExtra("filter_type")!!
        val start = it.getLongExtra("start_date", 0L)
        val end = it.getLongExtra("end_date", 0L)
        return Triple(type, start, end)
    }
}
