/*
 * Bundles the search screen's event streams that SearchViewModel.transform consumes, where each
 * searchable is paired with the latest searchType.
 */
package app.search

import com.cyvavan.app.models.dashboard.business.GenericBusinessMenuResponse
import io.reactivex.Observable
import com.cyvavan.app.base.ViewModelInput

data class SearchInput(
    val searchQuery: Observable<String>,
    val clearSearchQuery: Observable<Any>,
    val goBack: Observable<Any>,
    val searchable: Observable<GenericBusinessMenuResponse>,
    val searchType: Observable<String>
) : ViewModelInput
