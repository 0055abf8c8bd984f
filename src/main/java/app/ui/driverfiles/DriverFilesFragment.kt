/*
 * Shows a paged list of a driver's downloaded files, reloads it when the date range changes, and
 * downloads and opens a file when one is picked. onCreate builds the adapter and view model and
 * reads driver_id from the arguments. onViewCreated wires the RecyclerView, runs the first load
 * and opens the date filter screen. onActivityCreated subscribes to file selections, date-range
 * changes, load-more requests and loading state, and every list result goes through refreshItems
 * on the main thread. All subscriptions share one CompositeDisposable, which is cleared in
 * onDestroyView.
 */
package app.ui.driverfiles

import adapters.FlexibleItemAdapter
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.download.DownloadCallback
import app.dashboard.items.DownloadedFileItem
import app.diff.FileDiffCallback
import logging.Logger
import app.preferences.UserPreferences
import app.resources2.SlackErrorReporter
import io.reactivex.rxkotlin.addTo
import app.android.util.isResultOk
import app.rx.openDownloadedFile
import app.android.util.showFragmentToastRes
import app.util2.DependencyProvider
import com.jakewharton.rxbinding2.view.RxView
import com.tachocloud.app.R
import com.cyvavan.app.base.BaseRecyclerView
import com.cyvavan.app.ui.filter.filterable.FilterableActivity
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import v2.ListItem
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class DriverFilesFragment: Fragment(), DownloadCallback {

    /**
     * Clearing this in onDestroyView stops every stream. A cleared CompositeDisposable still
     * accepts new subscriptions when the view is recreated.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Gets one emission per onComplete call, and the stream in onActivityCreated may turn each
     * emission into a page fetch.
     */
    private val loadMoreSubject: PublishSubject<Any> = PublishSubject.create()

    private lateinit var viewModelFactory: FilesViewModelFactory
    private lateinit var userPreferences: UserPreferences
    private lateinit var viewModel: FilesViewModel
    private lateinit var adapter: FlexibleItemAdapter<ListItem>

    /**
     * Order matters: transient rows go first, so the diff sees only file rows. The footer is then
     * appended after the file rows, and the empty row is added only if nothing is left, so a list
     * with a footer never gets an empty row.
     */
    private fun refreshItems(list: List<DownloadedFileItem>) {
        adapter.removeTransientItems()
        applyItems(list)
        updateLoadingFooter()
        showEmptyIfNeeded()
        // Redraws every row, on top of any item updates that applyItems dispatched.
        adapter.notifyDataSetChanged()
    }


    /**
     * The check counts every row, including the loading footer.
     */
    private fun showEmptyIfNeeded() {
        if (adapter.items.isEmpty()) {
            adapter.addEmptyItem()
        }
    }

    /**
     * On the first fill the list is added directly; later fills are diffed. The cast expects every
     * remaining row to be a DownloadedFileItem, so transient rows must already be removed.
     */
    private fun applyItems(list: List<DownloadedFileItem>) {
        if (adapter.items.isEmpty()) {
            adapter.addItems(list as MutableList<ListItem>)
            return
        }
        diffAndDispatch(adapter.items as MutableList<DownloadedFileItem>, list)
    }

    /**
     * Replaces the adapter rows with new, then dispatches the insert, remove and move
     * notifications that FileDiffCallback computes between old and new.
     */
    private fun diffAndDispatch(old: List<DownloadedFileItem>, new: List<DownloadedFileItem>) {
        adapter.items.clear()
        adapter.addItems(new as MutableList<ListItem>)
        val diff = DiffUtil.calculateDiff(
            FileDiffCallback(old, new)
        )
        diff.dispatchUpdatesTo(adapter)
    }

    /**
     * The footer is added only while the view model reports more pages.
     */
    private fun updateLoadingFooter() {
        if (viewModel.hasMore) {
            adapter.addLoadingItem()
        }
    }

    /**
     * true hides the list and shows the empty view with the date-range label; false does the
     * reverse. It is driven by the loading() stream.
     */
    private fun shouldShowEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            requireView().findViewById<BaseRecyclerView>(R.id.driver_files_rv).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.empty_view).visibility = View.VISIBLE
        } else {
            requireView().findViewById<BaseRecyclerView>(R.id.driver_files_rv).visibility = View.VISIBLE
            requireView().findViewById<RelativeLayout>(R.id.empty_view).visibility = View.GONE
        }

    }

    /**
     * The fragment registers itself as the load-more listener in onViewCreated. Each call only
     * queues a request; the filtering happens downstream.
     */
    override fun onComplete() {
        loadMoreSubject.onNext(Any())
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Each selected file is downloaded on io, saved and then opened. Errors are reported,
        // shown as a toast and logged inside the inner stream, then replaced by an empty
        // Observable, so one failed download does not end the outer subscription and later
        // selections still work.
        viewModel.getFileSelections()
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                // In the download result, second is passed as the Base64 content and first as the
                // file name, matching saveDriverFile's parameter order.
                viewModel.downloadFile(it.driverFile.hash, userPreferences.getString("apiKey", ""), it.driverFile.fileName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .map { saveDriverFile(it.second, it.first) }
                    .doOnError {
                        SlackErrorReporter.postThrowable(it)
                        showFragmentToastRes(R.string.driver_file_not_found, Toast.LENGTH_SHORT)
                        Logger.log(it.localizedMessage)
                    }
                    .onErrorResumeNext(Observable.empty())
            }
            .subscribe({ file ->
                openDownloadedFile(file)
            }, {
                SlackErrorReporter.postThrowable(it)
                showFragmentToastRes(R.string.driver_file_not_found, Toast.LENGTH_SHORT)
                Logger.log(it.localizedMessage)
            }).addTo(disposables)

        // A new range clears the rows at once, so old files do not show under the new range, then
        // stores the range and loads. switchMap drops a still-running load when another range
        // arrives, so only the latest range's results reach refreshItems.
        viewModel.observeDateRange()
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                adapter.items.clear()
                adapter.notifyDataSetChanged()
                viewModel.setDateRange(it.first, it.second)

            }.switchMap {
                viewModel.loadFiles(userPreferences.getString("apiKey", "")).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnError {
                        SlackErrorReporter.postThrowable(it)
                        // A failed load adds just an empty row, and the stream keeps listening for
                        // later ranges.
                        adapter.addEmptyItem()
                        Logger.log(it.localizedMessage)
                    }
                    .onErrorResumeNext(Observable.empty())
            }
            .subscribe({ list ->
                refreshItems(list)
            }, {
                SlackErrorReporter.postThrowable(it)
                adapter.addEmptyItem()
                Logger.log(it.localizedMessage)


            }).addTo(disposables)

        // A request passes only when no fetch is running and more pages exist. Repeated scroll
        // callbacks during a fetch therefore start no duplicate page requests.
        loadMoreSubject
            .observeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .filter { !viewModel.isFetching() && viewModel.hasMore }
            .flatMap {
                viewModel.fetchFiles(userPreferences.getString("apiKey", ""))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError {
                        SlackErrorReporter.postThrowable(it)
                        adapter.addEmptyItem()
                        Logger.log(it.localizedMessage)
                    }
                    .onErrorResumeNext(Observable.empty())
            }
            .subscribe({ list ->
                refreshItems(list)
            }, {
                SlackErrorReporter.postThrowable(it)
                adapter.addEmptyItem()
                Logger.log(it.localizedMessage)
            })
            .addTo(disposables)

        // Each emission is passed to shouldShowEmpty on the main thread.
        viewModel.loading()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                shouldShowEmpty(it)
            }.addTo(disposables)

    }

    /**
     * Decodes the Base64 content into filesDir/driver/fileName and returns that File. mkdirs
     * creates the directory if it is missing.
     */
    private fun saveDriverFile(fileString: String, fileName: String): File {
        val directory = File(activity?.filesDir, "driver").apply { mkdirs() }

        val file = File(directory, fileName)
        // The name must resolve inside the driver directory. For example, "../x.ddd" resolves to
        // filesDir/x.ddd, which lacks the "filesDir/driver/" prefix, so it throws. The IOException
        // ends up in the download stream's error handling.
        if (!file.canonicalPath.startsWith(directory.canonicalPath + File.separator)) {
            throw IOException("Invalid driver file name: $fileName")
        }
        var out: FileOutputStream? = null
        try {
            // Write errors are reported and rethrown, so the caller's doOnError shows the toast
            // and skips the file. Close errors are only printed, and the file is still returned.
            out = FileOutputStream(file.path)
            out.write(Base64.decode(fileString, Base64.DEFAULT))
        } catch (exception: IOException) {
            SlackErrorReporter.postThrowable(exception)
            throw exception
        } finally {
            try {
                out?.close()
            } catch (exception: IOException) {
                exception.printStackTrace()
            }

        }
        return file
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with data and request code 777, the code used when launching
        // the filter screen, is passed on.
        if (data != null && isResultOk(resultCode) && requestCode == 777) {
            viewModel.postFilterResult(data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        userPreferences = com.cyvavan.app.App.instance.userPreferencesComponent.userPreferences
        adapter = FlexibleItemAdapter()

        viewModelFactory = DependencyProvider.provideReportRepository()
        // The view model is scoped to this fragment, so its dates, paging state and filterMode
        // outlive view recreation.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(FilesViewModel::class.java)
        arguments?.let {
            // Without arguments, driverId is left untouched. A missing key gives 0.
            viewModel.driverId = it.getInt("driver_id", 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        return inflater.inflate(R.layout.fragment_files, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops all streams. onViewCreated and onActivityCreated subscribe again when the view is
        // recreated.
        disposables.clear()
    }

    /**
     * Saves the first visible position into filterMode, which onViewCreated scrolls back to. It
     * can be -1 when no row is visible.
     */
    override fun onPause() {
        super.onPause()
        (requireView().findViewById<BaseRecyclerView>(R.id.driver_files_rv).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition().also { viewModel.filterMode = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.empty_label).text = getString(R.string.date_range)
        requireView().findViewById<BaseRecyclerView>(R.id.driver_files_rv).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<BaseRecyclerView>(R.id.driver_files_rv).adapter = adapter
        // This links the list's load-more events to onComplete and from there to loadMoreSubject.
        requireView().findViewById<BaseRecyclerView>(R.id.driver_files_rv).setOnLoadMoreListener(this)

        // The first load does not depend on the date-range stream. A failure adds an empty row.
        viewModel.loadFiles(userPreferences.getString("apiKey", ""))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                refreshItems(list)
            }, {
                SlackErrorReporter.postThrowable(it)
                adapter.addEmptyItem()
                Logger.log(it.localizedMessage)
            })
            .addTo(disposables)

        // Opens the filter screen with the current dates. Request code 777 routes its result back
        // through onActivityResult, and overridePendingTransition(0, 0) turns off the transition
        // animation.
        RxView.clicks(view.findViewById<View>(R.id.filter_driver_file))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                val startDate = viewModel.startDate
                val endDate = viewModel.endDate

                val dateFilter =
                    Intent(context, FilterableActivity::class.java).apply {
                        putExtra("filter_type", "date")
                        putExtra("start_date", startDate)
                        putExtra("end_date", endDate)
                    }

                startActivityForResult(dateFilter, 777)
                activity?.overridePendingTransition(0, 0)
            }
            .addTo(disposables)

        (if(viewModel.filterMode < 0) 0 else viewModel.filterMode).let {
            requireView().findViewById<BaseRecyclerView>(R.id.driver_files_rv).scrollToPosition(it)
        }
    }
}
