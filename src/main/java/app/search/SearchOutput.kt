/*
 * Streams that SearchViewModel.transform returns to the search screen; moveTo emits the id, title
 * and type of a chosen item.
 */
package app.search

import app.dashboard.items.SearchReportItem
import com.cyvavan.app.base.ViewModelOutput
import io.reactivex.Observable

data class SearchOutput(
    val clearSearchQuery: Observable<Any>,
    val goBack: Observable<Any>,
    val searchList: Observable<List<SearchReportItem>>,
    val searchItemCount: Observable<String>,
    val moveTo: Observable<Triple<Int, String, String>> // id, title, type
) : ViewModelOutput
