/*
 * Shows a driver's schedule week by week in a paged list, and reloads it when the date filter
 * changes, when a week is edited in the daily screen, or when the list asks for more rows. The
 * lifecycle callbacks build Rx pipelines that read from the view model, and every pipeline sends
 * its result to updateItems, which rebuilds the adapter on the main thread. Two child activities
 * are started with request codes, and onActivityResult passes their data back to the view model,
 * whose streams then start a reload. The view model is created in onCreate, before any view or
 * activity callback uses it. All subscriptions share one CompositeDisposable, which is cleared
 * when the view is destroyed.
 */
package weeklyschedule

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import adapters.FlexibleItemAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.items.WeeklyTimeItem
import app.download.DownloadCallback
import app.preferences.UserPreferences
import app.util2.DateUtils
import app.util2.DependencyProvider
import app.util2.formatOne
import com.jakewharton.rxbinding2.view.RxView
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseRecyclerView
import com.cyvavan.app.models.wtd.WTDDay
import com.cyvavan.app.ui.filter.filterable.FilterableActivity
import com.cyvavan.app.ui.wtd.daily.DailyScheduleActivity
import diff.WeeklyDiffCallback
import io.reactivex.rxkotlin.addTo
import app.android.util.isResultOk
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import logging.Logger
import v2.ListItem

class WeeklyScheduleFragment : Fragment(), DownloadCallback {

    /**
     * Holds every subscription made in onViewCreated and onActivityCreated. It is cleared in
     * onDestroyView so that no pipeline keeps touching a view that no longer exists.
     */
    private val disposables = CompositeDisposable()

    private lateinit var viewModelFactory: WeeklyScheduleViewModelFactory
    private lateinit var viewModel: WeeklyScheduleViewModel

    /**
     * Emits once for each onComplete call from the recycler's load-more listener. The stream built
     * in onViewCreated turns each emission into a next-page request.
     */
    private val loadMore: PublishSubject<Any> = PublishSubject.create()
    lateinit var userPreferences: UserPreferences
    lateinit var adapter: FlexibleItemAdapter<ListItem>

    override fun onPause() {
        super.onPause()

        val rv = requireView().findViewById<BaseRecyclerView>(R.id.myRecyclerView)
        // Stores the first visible row in the view model, which outlives the view, so that
        // onViewCreated can scroll back to it later. An empty list gives a negative value, which
        // onViewCreated clamps.
        viewModel.selectedIndex = (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
    }

    /**
     * The order matters. Loading and empty placeholder rows are removed first, so setItemsOrDiff
     * works only with schedule rows. At most one placeholder is then appended after the data, and
     * a full refresh is requested at the end.
     */
    private fun updateItems(timeSchedule: List<WeeklyTimeItem>) {
        adapter.removeTransientItems()
        setItemsOrDiff(timeSchedule)
        showLoadingIfNeeded()
        showEmptyState()
        adapter.notifyDataSetChanged()
    }

    private fun showEmptyState() {
        // This runs after setItemsOrDiff and showLoadingIfNeeded, so the empty row appears only
        // when there is neither data nor a loading row.
        if (adapter.items.isEmpty()) {
            adapter.addEmptyItem()
        }
    }

    /**
     * Replaces the adapter's list with newTimeSchedule, then computes a DiffUtil result with
     * WeeklyDiffCallback and dispatches its change notifications to the adapter.
     */
    private fun applyDiffResult(oldTimeSchedule: List<WeeklyTimeItem>, newTimeSchedule: List<WeeklyTimeItem>) {
        adapter.items.run {
            clear()
            addAll(newTimeSchedule)
        }
        val diffCallback = WeeklyDiffCallback(oldTimeSchedule, newTimeSchedule)
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        diffResult.dispatchUpdatesTo(adapter)
    }

    private fun showLoadingIfNeeded() {
        if (viewModel.canLoadMore) {
            adapter.addLoadingItem()
        }
    }

    /**
     * On the first load the adapter is empty, so the rows are added directly; later loads go
     * through applyDiffResult. Because updateItems removes transient rows first, an empty list
     * here means there are no schedule rows.
     */
    private fun setItemsOrDiff(schedule: List<WeeklyTimeItem>) {
        if (adapter.items.isEmpty()) {
            adapter.addItems(schedule as MutableList<ListItem>)
        } else {
            applyDiffResult(adapter.items as MutableList<WeeklyTimeItem>, schedule)
        }
    }

    /**
     * A value of true means a request is running, so the list is hidden and the spinner shown;
     * false does the reverse.
     */
    private fun load(visible: Boolean){
        if (visible) {
            requireView().findViewById<BaseRecyclerView>(R.id.myRecyclerView).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.relLoading).visibility = View.VISIBLE
        } else {
            requireView().findViewById<BaseRecyclerView>(R.id.myRecyclerView).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.relLoading).visibility = View.GONE
        }
    }

    /**
     * The recycler calls this as the load-more listener registered in onViewCreated.
     */
    override fun onComplete() {
        loadMore.onNext(Any())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model's loading flag switches between the spinner and the list for as long as
        // this subscription lives.
        viewModel.loading()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                load(it)
            }.addTo(disposables)

        // Date filter pipeline: each range posted from onActivityResult for code 777 clears the
        // list, stores the range and reloads the weeks. The switchMap drops a load that is still
        // running when a newer filter arrives. Errors inside it are logged and replaced by an
        // empty stream, so the outer subscription keeps listening.
        viewModel.observeDateFilter()
            .observeOn(AndroidSchedulers.mainThread())
            .map { (start, end) ->
                adapter.items.clear()
                adapter.notifyDataSetChanged()
                viewModel.setDateRange(start, end)
            }
            .switchMap {
                viewModel
                    .loadWeeks(userPreferences.getString("apiKey", ""))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { error ->
                        showEmptyState()
                        Logger.log(error.localizedMessage)
                    }
                    .onErrorResumeNext(Observable.empty())
            }
            .subscribe({
                updateItems(it)
            }, { error ->
                showEmptyState()
                Logger.log(error.localizedMessage)
            }).addTo(disposables)

        // Edited-week pipeline: a result posted for code 23 carries the edited days and the
        // position of their week. The view model applies them, and then the weeks are reloaded. If
        // an extra is missing, the map throws and the error handler below ends this subscription.
        viewModel.observeSuccessfulResults()
            .observeOn(AndroidSchedulers.mainThread())
            .map { (_, _, data) -> // updated obj with position
                val items = (data!!.getParcelableArrayListExtra<WTDDay>("edited_item")!!).toList()
                // The position falls back to 0 when the extra is absent.
                val position = data!!.getIntExtra("edited_position", 0)
                viewModel.updateWeekDays(items, position)
            }
            .switchMap {
                viewModel.loadWeeks(userPreferences.getString("apiKey", ""))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError { error ->
                        showEmptyState()
                        Logger.log(error.localizedMessage)
                    }
                    .onErrorResumeNext(Observable.empty())
            }
            .subscribe({
                updateItems(it)
            }, { error ->
                showEmptyState()
                Logger.log(error.localizedMessage)
            }).addTo(disposables)

        // Each tapped week arrives here as a holder. The daily screen is opened with a title built
        // from the week number, the week itself, its index in the view model and the driver id
        // taken from viewModel.page.
        viewModel.observeWeekHolders()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                context?.let { context ->
                    val title = context.formatOne(
                        R.string.week_x,
                        DateUtils.weekNumber(it.week.from))

                    val driverId = viewModel.page
                    val weekPos = viewModel.indexOfWeek(it)

                    val intent = Intent(this@WeeklyScheduleFragment.context, DailyScheduleActivity::class.java).apply {
                        putExtra("submitted_title", title)
                        putExtra("submitted_item", it.week)
                        putExtra("submitted_item_position", weekPos)
                        putExtra("driver_id", driverId)

                    }
                    // This request code is matched in onActivityResult, which forwards the result
                    // to viewModel.observeSuccessfulResults().
                    startActivityForResult(intent, 23)
                }
            }.addTo(disposables)
    }



    /**
     * Only results that are OK and carry data are routed. Code 777 comes from the filter screen
     * and code 23 from the daily screen; any other code is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (data != null && isResultOk(resultCode)) {

            when (requestCode) {

                777 -> {

                    viewModel.submitDateFilter(data)

                }

                23 -> {

                    viewModel.postResults(Triple(requestCode, resultCode, data))

                }

            }
        }
    }

    /**
     * The view model is created here, before any view exists, so that onPause, onViewCreated and
     * onActivityCreated can all rely on it. The driver id argument defaults to 0.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        userPreferences = App.instance.userPreferencesComponent.userPreferences
        viewModelFactory = DependencyProvider.provideTachoRepository()
        viewModel = ViewModelProviders.of(this, viewModelFactory)[WeeklyScheduleViewModel::class.java]

        if (arguments != null)
            viewModel.page = arguments?.getInt("driver_id", 0) ?: 0

        adapter = FlexibleItemAdapter<ListItem>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_weekly_schedule, container, false)
    }

    /**
     * clear() disposes the current subscriptions but keeps the container usable, so a recreated
     * view can add new ones.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<BaseRecyclerView>(R.id.myRecyclerView).adapter =
            adapter

        requireView().findViewById<BaseRecyclerView>(R.id.myRecyclerView).layoutManager =
            LinearLayoutManager(context)

        requireView().findViewById<BaseRecyclerView>(R.id.myRecyclerView).setOnLoadMoreListener(
            this@WeeklyScheduleFragment
        )

        requireView().findViewById<TextView>(R.id.tv_filter_date)
            .setText(
                getString(R.string.date_range)
            )

        // Initial load for the current range, which fills the empty adapter.
        viewModel
            .loadWeeks(userPreferences.getString("apiKey", ""))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                updateItems(it)
            }, { error ->
                showEmptyState()
                Logger.log(error.localizedMessage)
            }).addTo(disposables)

        // Load-more pipeline: the filter drops triggers while a request is busy or when no pages
        // remain, and flatMap sends each page's rows to updateItems. Errors remove the loading row
        // and are swallowed, so a later scroll can try again.
        loadMore
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .filter { !viewModel.busy && viewModel.canLoadMore }
            .flatMap {
                viewModel
                    .loadNextPage(userPreferences.getString("apiKey", ""))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError { error ->
                        adapter.removeTransientItems()
                        adapter.notifyDataSetChanged()
                        Logger.log(error.localizedMessage)
                    }
                    .onErrorResumeNext(Observable.empty())
            }
            .subscribe({
                updateItems(it)
            }, { error ->
                adapter.removeTransientItems()
                Logger.log(error.localizedMessage)
            }).addTo(disposables)

        // Opens the filter screen filled in with the current range. Its result comes back through
        // onActivityResult with code 777, and overridePendingTransition(0, 0) turns off the
        // transition animation.
        RxView.clicks(requireView().findViewById(R.id.rlFilterItemRisk))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val start = viewModel.startDate
                val end = viewModel.endDate

                val filterIntent = Intent(context, FilterableActivity::class.java).apply {
                    putExtra("filter_type","date")
                    putExtra("start_date", start)
                    putExtra("end_date", end)
                }
                startActivityForResult(filterIntent, 777)
                activity?.overridePendingTransition(0, 0)
            }.addTo(disposables)

        val recycler :RecyclerView = requireView().findViewById(R.id.myRecyclerView)

        // Restores the position saved in onPause. findFirstVisibleItemPosition returns -1 when no
        // rows are visible, so, for example, a saved value of -1 becomes 0.
        var scrollAmount = viewModel.selectedIndex

        if(scrollAmount < 0){
            scrollAmount = 0
        }

        recycler.scrollToPosition(scrollAmount)

    }
}
