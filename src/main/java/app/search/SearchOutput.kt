package app.search

import app.dashboard.items.SearchReportItem
import com.cyvavan.app.base.ViewModelOutput
import kc.j_2

/**
 * Built by SearchViewModel.transform; moveTo carries id, title and type.
 */
data class SearchOutput(
    val clearSearchQuery: j_2<Any>,
    val goBack: j_2<Any>,
    val searchList: j_2<List<SearchReportItem>>,
    val searchItemCount: j_2<String>,
    val moveTo: j_2<Triple<Int, String, String>> // id, title, type
) : ViewModelOutput
