/*
 * Pages through a driver's downloaded files from DddDownloadApi for a date range and keeps the
 * loaded items in memory. loadFiles fetches and stores the first page, and fetchFiles appends
 * later pages to that stored list. Both advance the offset by pageSize only when the response
 * reports more pages. setDateRange clears the list and paging state, so loadFiles must run again
 * before fetchFiles. Loading state, item selections and filter results reach the UI through Rx
 * subjects.
 */
package app.ui.driverfiles

import android.content.Intent
import androidx.lifecycle.ViewModel
import app.api.DddDownloadApi
import app.dashboard.items.DownloadedFileItem
import com.cyvavan.app.models.download.DriverFilesResponse
import app.util2.DateUtils
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class FilesViewModel(private val filesDao: DddDownloadApi) : ViewModel() {

    /**
     * Null means no first page is stored for the current range; fetchFiles also compares this
     * reference to drop responses for an old range.
     */
    private var files: MutableList<DownloadedFileItem>? = null

    var driverId = 0
    /**
     * Start of the next page to request, growing as 0, 7, 14 while the server keeps reporting
     * more.
     */
    private var offset = 0
    var filterMode = 0
    private val pageSize = 7

    var startDate = DateUtils.todayStart()
    var endDate = DateUtils.todayEod()
    var hasMore: Boolean = true

    /**
     * Flag indicating whether a request to fetch is in progress or not
     */
    private var fetching: Boolean = false

    /**
     * Passed to every DownloadedFileItem, so a selection made on any item reaches subscribers of
     * getFileSelections.
     */
    private val fileSelectionSubject: PublishSubject<DownloadedFileItem> = PublishSubject.create()
    private val filterResults: PublishSubject<Intent> = PublishSubject.create()
    /**
     * A BehaviorSubject, so a late subscriber to loading() gets the latest state at once.
     */
    private val loadingRelay: BehaviorSubject<Boolean> = BehaviorSubject.create()

    fun isFetching(): Boolean {
        return fetching
    }

    fun getFileSelections(): Observable<DownloadedFileItem> {
        return fileSelectionSubject
    }

    /**
     * Fetches the next page of files and appends it to the already loaded files.
     *
     * Before calling this function, [driverId], [startDate] and [endDate] should be initialized
     * and the first page should have been loaded with [loadFiles]
     */
    fun fetchFiles(key: String): Observable<List<DownloadedFileItem>> {
        // Cleared again in onFilesLoaded or onFilesError; if the page is dropped by the filter, it
        // stays true until setDateRange resets it.
        fetching = true
        val target = files
        return filesDao.getDriverDddList(driverId, offset, pageSize, startDate, endDate, key)
            // A page requested before the date range changed is dropped.
            .filter { files === target }
            .doOnNext(this::onFilesLoaded)
            .doOnError(this::onFilesError)
            .map(this::currentFiles)
    }

    private fun onFilesLoaded(result: Pair<DriverFilesResponse, Boolean>) {
        val (resp, more) = result
        // The !! throws if no first page was stored by loadFiles after the last setDateRange.
        files!!.addAll(resp.files.map { DownloadedFileItem(it, fileSelectionSubject) })

        hasMore = more

        // Example: with offset 7 and more true, the next request starts at 14; with more false,
        // offset stays 7 and hasMore becomes false.
        if (more) {
            offset += pageSize
        }
        fetching = false
    }

    private fun onFilesError(t: Throwable) {
        fetching = false
    }

    /**
     * Ignores the response and returns the whole accumulated list, so subscribers get every page
     * loaded so far, not only the new one.
     */
    private fun currentFiles(unused: Pair<DriverFilesResponse, Boolean>): List<DownloadedFileItem> {
        return files!!
    }

    /**
     * After this, the next loadFiles requests offset 0 for the new range, and an in-flight
     * fetchFiles response for the old list fails its identity check.
     */
    fun setDateRange(start: Long, end: Long) {
        startDate = start
        endDate = end

        // reset state
        files = null
        fetching = false
        hasMore = true
        offset = 0
    }

    /**
     * Loads the first page of files for the current date range. If files are already loaded,
     * they are returned without a new request.
     */
    fun loadFiles(key: String): Observable<List<DownloadedFileItem>> {
        // Cached list is returned without touching fetching or loadingRelay.
        if (files != null) {
            return Observable.just(files!!)
        }

        fetching = true
        // Signalled when this method is called, not when the returned Observable is subscribed.
        loadingRelay.onNext(true)
        return filesDao.getDriverDddList(driverId, offset, pageSize, startDate, endDate, key)
            .doOnNext(this::onFilesFetched)
            .doOnError(this::onFilesFetchError)
            .map(this::mapFilesResponse)
    }

    private fun onFilesFetched(result: Pair<DriverFilesResponse, Boolean>) {
        val (response, more) = result
        // Replaces any stored list rather than appending, because this is always the first page.
        files = response.files.map { DownloadedFileItem(it, fileSelectionSubject) }.toMutableList()
        hasMore = more
        if (more) {
            offset += pageSize
        }
        fetching = false
        loadingRelay.onNext(false)
    }

    private fun onFilesFetchError(t: Throwable) {
        loadingRelay.onNext(false)
        fetching = false
    }

    private fun mapFilesResponse(result: Pair<DriverFilesResponse, Boolean>): List<DownloadedFileItem> {
        val response = result.first
        // Builds a new item list from the response, separate from the list onFilesFetched stores.
        return response.files.map { DownloadedFileItem(it, fileSelectionSubject) }.toMutableList()
    }

    /**
     * Emits the given fileName paired with the response's file, and emits loading true at call
     * time, false on success or error.
     */
    fun downloadFile(hash: String, key: String, fileName: String): Observable<Pair<String, String>> {
        loadingRelay.onNext(true)
        return filesDao.getDddFile(driverId, hash, key)
            .map { resp -> Pair(fileName, resp.file) }
            .doOnNext(this::onDownloadSuccess)
            .doOnError(this::onDownloadError)
    }

    private fun onDownloadSuccess(res: Pair<String, String>) {
        loadingRelay.onNext(false)
    }

    private fun onDownloadError(t: Throwable) {
        loadingRelay.onNext(false)
    }

    fun loading(): Observable<Boolean> {
        return loadingRelay
    }

    fun observeDateRange(): Observable<Pair<Long, Long>> {
        // Missing extras fall back to today's start and end of day.
        return filterResults.map { res ->
            Pair(
                res.getLongExtra("start_date", DateUtils.todayStart()),
                res.getLongExtra("end_date", DateUtils.todayEod())
            )
        }
    }

    fun postFilterResult(filterResult: Intent) {
        // Filter results go through a PublishSubject, so only current subscribers of
        // observeDateRange receive this Intent.
        filterResults.onNext(filterResult)
    }
}
