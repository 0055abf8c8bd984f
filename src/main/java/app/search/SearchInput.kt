package app.search

import com.cyvavan.app.models.dashboard.business.GenericBusinessMenuResponse
import kc.j_2
import com.cyvavan.app.base.ViewModelInput

/**
 * Input streams that SearchViewModel.transform casts to and reads.
 */
data class SearchInput(
    val searchQuery: j_2<String>,
    val clearSearchQuery: j_2<Any>,
    val goBack: j_2<Any>,
    val searchable: j_2<GenericBusinessMenuResponse>,
    val searchType: j_2<String>
) : ViewModelInput
