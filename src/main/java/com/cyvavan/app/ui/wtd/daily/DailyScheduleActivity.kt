/*
 * Shows the days of one submitted week as a list and lets each day be edited in a separate editor
 * activity. onStart subscribes to DailyScheduleViewModel streams: the launch intent is parsed into
 * week, title, driver id and position; titles go to the action bar; item lists fill or diff the
 * adapter; and edit requests open the editor. The editor's results come back through
 * onActivityResult and the view model, and each one replaces one row. Back and home both push into
 * closeSubject, which finishes with every day as the result. All subscriptions are dropped in
 * onStop and made again in onStart.
 */
package com.cyvavan.app.ui.wtd.daily

import adapters.FlexibleItemAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DiffUtil
import callbacks.ItemDiffCallback
import com.tachocloud.app.R
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.base.BaseRecyclerView
import com.cyvavan.app.models.wtd.WTDDay
import com.cyvavan.app.models.wtd.WTDWeek
import app.android.util.addDisposableTo
import app.android.util.createDayTypeEditorIntent
import app.android.util.isResultOk
import app.android.util.showTitleWithBack
import app.dashboard.items.WtdDayHolder
import app.resources2.ResourceIds
import schedule.DailyScheduleViewModel
import schedule.DailyScheduleViewModelFactory
import app.util2.DependencyProvider
import app.util2.SubmittedItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import v2.ListItem

/**
 * Weekly schedule screen
 */
class DailyScheduleActivity : BaseActivity() {

    // view model factory
    private lateinit var viewModelFactory: DailyScheduleViewModelFactory

    // view model
    private lateinit var viewModel: DailyScheduleViewModel

    private val disposables = CompositeDisposable()

    private lateinit var adapter: FlexibleItemAdapter<ListItem>

    /**
     * Fed by back and home presses. As a PublishSubject it stores nothing, so a press made while
     * no subscriber exists is lost.
     */
    private val closeSubject = PublishSubject.create<Any>()

    /**
     * Calculate the difference between the old and new list
     * and invoke the diffReuslt dispatchUpdatesTo method
     */
    private fun replaceItems(old: List<WtdDayHolder>, newItems: List<WtdDayHolder>) {
        // The adapter list is refilled before the diff is calculated, so old must be a separate
        // copy. If adapter.items itself were passed, old and newItems would hold the same items
        // and no changes would be dispatched.
        adapter.items.clear()
        adapter.items.addAll(newItems)
        val diff = DiffUtil.calculateDiff(ItemDiffCallback(old, newItems))
        diff.dispatchUpdatesTo(adapter)
    }

    /**
     * Build the closing intent carrying the edited position
     */
    private fun fetchEditedPosition(ignore: Any) = Intent()
        .let { intent ->
            viewModel
                .selectedPositions()
                .map { putEditedPosition(intent, it) }
        }

    /**
     * Put edited position
     */
    private fun putEditedPosition(intent: Intent, editedPosition: Int) = intent
        .putExtra("edited_position", editedPosition)

    /**
     * Start edit activity with intent
     */
    private fun startEditActivity(intent: Intent) {
        // Request code 22 must match the check in isEditResult, or the editor's result is filtered
        // out. overridePendingTransition(0, 0) turns off the transition animation.
        startActivityForResult(intent, 22)
        overridePendingTransition(0, 0)
    }

    /**
     * Test Whether the result is from edit activity
     */
    private fun isEditResult(u: Triple<Int, Int, Intent?>) = u
        .run {
            val (requestCode, resultCode) = this
            // For example, (22, RESULT_OK, null) is rejected because there is no data to read the
            // edited day from, and any other request code is rejected even when data is present.
            third != null && isResultOk(resultCode) && requestCode == 22
        }

    /**
     * Map the result from edit activity to the edited item
     */
    private fun toEditedItem(u: Triple<Int, Int, Intent?>) = u
        .run {
            with(third!!) {
                // A missing position falls back to 0. A missing edited_item, or one that is not a
                // WTDDay, throws here; that error reaches ignoreError and also ends the results
                // subscription until the next onStart.
                val position = getIntExtra("edited_position", 0)
                val editedItem = getParcelableExtra<Parcelable>("edited_item")!!
                    .let { editedItem -> WtdDayHolder(editedItem as WTDDay, viewModel.itemClicks()) }
                Pair(position, editedItem)
            }
        }

    /**
     * Ignore error from edit activity
     */
    private fun ignoreError(e: Throwable) {
    }

    /**
     * Apply edited item to current items
     */
    private fun applyEditedItem(p: Pair<Int, WtdDayHolder>) {
        val (position, editedItem) = p
        // The row is swapped at the reported position, and then the adapter's whole list is
        // written back to the view model, so the view model holds the edited list.
        adapter.replaceItem(editedItem, position)
        viewModel.setItems(adapter.items as MutableList<WtdDayHolder>)
    }

    /**
     * Finish, returning the edited days when there are any
     */
    private fun finishWithResult(intent: Intent) {
        // With no current items the result is RESULT_CANCELED. Otherwise the intent, which already
        // holds edited_position, gets every day of the week under edited_item, the same key the
        // editor uses for a single day.
        if (viewModel.currentItems() != null) {
            intent
                .apply {
                    val weekOnlySet = viewModel
                        .currentItems()!!
                        .map { it.getWtdDay() }
                    putParcelableArrayListExtra(
                        "edited_item",
                        ArrayList(weekOnlySet)
                    )
                }
                .also {
                    setResult(Activity.RESULT_OK, it)
                }
        } else setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Parse the intent to submitted item
     */
    private fun parseSubmission(intent: Intent) = intent
        .run {
            // submitted_item and submitted_title are required and throw if missing, while
            // driver_id and submitted_item_position default to 0.
            val week = getParcelableExtra<Parcelable>("submitted_item")!!
            val title = getStringExtra("submitted_title")!!
            val driverId = getIntExtra("driver_id", 0)
            val position = getIntExtra("submitted_item_position", 0)
            SubmittedItem(week, title, driverId, position)
        }

    /**
     * Set from submitted item
     */
    private fun applySubmission(u: SubmittedItem<Parcelable, String, Int, Int>) {
        u
            .run {
                val (week, title, driverId, position) = u
                // The week is cast to WTDWeek, so a submission carrying any other Parcelable type
                // throws here.
                viewModel.setWeek(week as WTDWeek)
                viewModel.setTitle(title)
                viewModel.setDriverId(driverId)
                viewModel.setSubmittedPosition(position)
            }
    }

    /**
     * Update title
     */
    private fun updateTitle(title: String) {
        supportActionBar?.showTitleWithBack(title)
    }

    /**
     * Update items
     */
    private fun updateItems(items: List<WtdDayHolder>) {
        // The first list goes straight into the empty adapter. Later lists are diffed against what
        // is shown, so only the changed rows update.
        if (adapter.items.isEmpty()) {
            adapter.addItems(items as MutableList<ListItem>)
        } else {
            // A copy of the adapter's list, taken before the adapter is refilled.
            val old = (adapter.items as MutableList<WtdDayHolder>).toList()
            replaceItems(old, items)
        }
    }

    /**
     * Request edit
     */
    private fun requestItemEdit(item: WtdDayHolder) = viewModel
        .dayEditPositions()
        .map { buildEditIntent(item, it) }

    /**
     * Build edit intent
     */
    private fun buildEditIntent(item: WtdDayHolder, snapshotPosition: Int): Intent {
        // Passes both the item's current index in the adapter and the position taken from
        // dayEditPositions.
        return createDayTypeEditorIntent(
            item.getWtdDay(),
            adapter.indexOfItem(item),
            snapshotPosition
        )
    }

    /**
     * On activity result
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded unchanged; filtering for the editor's result happens in the
        // results pipeline set up in onStart.
        viewModel.postActivityResult(Triple(requestCode, resultCode, data))
    }

    /**
     * On back press
     */
    override fun onBackPressed() {
        // super is not called, so back finishes the screen only through the close pipeline, and
        // only while that pipeline is subscribed between onStart and onStop.
        closeSubject.onNext(Any())
    }

    /**
     * On create
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_report_layout)
        viewModelFactory = DependencyProvider.provideFormatter()
        // Scoped to this activity, so the same view model survives configuration changes and its
        // streams are subscribed again in onStart.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(DailyScheduleViewModel::class.java)
        adapter = FlexibleItemAdapter()
        findViewById<BaseRecyclerView>(ResourceIds.rlv_generic_report_layout).adapter = adapter
        findViewById<BaseRecyclerView>(ResourceIds.rlv_generic_report_layout).layoutManager = LinearLayoutManager(this)
    }

    /**
     * On options item selected
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            closeSubject.onNext(Any())
            true
        } else super.onOptionsItemSelected(item)
    }

    /**
     * On start
     */
    override fun onStart() {
        // Subscriptions are made on every start and added to disposables, which onStop clears
        // with clear().
        super.onStart()

        // close
        closeSubject.observeOn(AndroidSchedulers.mainThread())
            .flatMap { fetchEditedPosition(it) }
            .subscribe { finishWithResult(it) }
            .addDisposableTo(disposables)

        // submitted week with driver id
        viewModel
            .intents()
            .observeOn(AndroidSchedulers.mainThread())
            .map { parseSubmission(it) }
            .subscribe { applySubmission(it) }
            .addDisposableTo(disposables)

        // Title
        viewModel
            .titles()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateTitle(it) }
            .addDisposableTo(disposables)

        // Items
        viewModel
            .items()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateItems(it) }
            .addDisposableTo(disposables)

        // start edit
        viewModel
            .itemEdits()
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { requestItemEdit(it) }
            .subscribe { startEditActivity(it) }
            .addDisposableTo(disposables)

        // result
        viewModel
            .results()
            .observeOn(AndroidSchedulers.mainThread())
            .filter { isEditResult(it) }
            .map { toEditedItem(it) }
            .subscribe({ applyEditedItem(it) }, { ignoreError(it) })
            .addDisposableTo(disposables)

        // processIntent runs on every start, not only on create, and only after all the
        // subscriptions above exist.
        viewModel.processIntent(intent)
    }

    /**
     * On stop
     */
    override fun onStop() {
        super.onStop()
        // clear() disposes the current subscriptions but, unlike dispose(), leaves the container
        // usable, so the next onStart can add new ones.
        disposables.clear()
    }

}
