/*
 * Turns the search screen's input streams into its output streams. Each searchable response is
 * joined with the latest searchType and becomes a list of SearchReportItem rows that all share
 * itemsSubject. Each query filters the latest such list, and the filtered list drives the count
 * text. Each item emitted by itemsSubject becomes a moveTo target. Streams built with
 * withLatestFrom stay silent until their second source has emitted, so a query typed before any
 * searchable arrives produces no list.
 */
package app.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.dashboard.items.SearchReportItem
import app.util2.DateUtils
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.ViewModelInput
import com.cyvavan.app.base.ViewModelOutput
import com.cyvavan.app.models.dashboard.business.GenericBusinessMenuResponse
import com.cyvavan.app.models.report.GenericReportItemModel
import io.reactivex.functions.BiFunction
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class SearchViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Handed to every row by wrapAsItems, and each item it emits is mapped into moveTo. Being a
     * PublishSubject, it delivers only emissions made after moveTo is subscribed.
     */
    private val itemsSubject = PublishSubject.create<SearchReportItem>()


    fun transform(input: ViewModelInput): ViewModelOutput {
        val transformedInput = (input as SearchInput)

        // A searchable that arrives before any searchType is dropped, not held. share() makes all
        // subscribers of items use one upstream subscription.
        val items: Observable<MutableList<SearchReportItem>> = transformedInput.searchable
            .withLatestFrom(transformedInput.searchType, BiFunction(::buildPair))
            .map(::mapToReportItems)
            .map { wrapAsItems(itemsSubject, it) }.share()

        val searchList: Observable<List<SearchReportItem>> =
            transformedInput.searchQuery.withLatestFrom(items, BiFunction(::filterItems))

        val itemCountString: Observable<String> =
            searchList.withLatestFrom(
                transformedInput.searchType,
                BiFunction<List<SearchReportItem>, String, String> { filters, type ->
                    formatItemCount(this, filters, type)
                })

        val moveTo: Observable<Triple<Int, String, String>> = itemsSubject.map(::toMoveTarget)

        val clearSearchQuery: Observable<Any> = transformedInput.clearSearchQuery


        val goBack: Observable<Any> = transformedInput.goBack

        return SearchOutput(
            clearSearchQuery, goBack, searchList, itemCountString, moveTo
        )
    }

    companion object {
        private fun buildPair(
            searchable: GenericBusinessMenuResponse, type: String
        ): Pair<GenericBusinessMenuResponse, String> = Pair(searchable, type)

        private fun mapToReportItems(
            pair: Pair<GenericBusinessMenuResponse, String>
        ): List<GenericReportItemModel> {
            val (searchable, type) = pair
            return searchable.data.map {
                // Group is "overdue" when DateUtils.overdueDays for this date and type is above
                // zero, else "not_relevant"; for example 3 gives "overdue", while 0 or -2 give
                // "not_relevant".
                GenericReportItemModel(
                    it.title, it.subtitle, it.date,
                    if (DateUtils.overdueDays(it.date, type) > 0) {
                        "overdue"
                    } else {
                        "not_relevant"
                    }, type, it.id
                )
            }
        }

        private fun wrapAsItems(
            subject: PublishSubject<SearchReportItem>,
            models: List<GenericReportItemModel>
        ): MutableList<SearchReportItem> = models.mapTo(mutableListOf()) {
            SearchReportItem(it, subject)
        }

        private fun filterItems(
            query: String, filterableItems: MutableList<SearchReportItem>
        ): MutableList<SearchReportItem> {
            val filters = mutableListOf<SearchReportItem>()

            for (reportItem in filterableItems) {
                // Case-insensitive substring match on the title only. An empty query matches every
                // row, and rows keep their incoming order.
                if (reportItem.item.title.contains(query, true)) {
                    filters += reportItem
                }
            }

            return filters
        }

        /**
         * Any type other than "vehicles" uses the drivers string, and the filtered row count is
         * the format argument.
         */
        private fun formatItemCount(
            viewModel: SearchViewModel, filters: List<SearchReportItem>, type: String
        ): String = when (type) {
            "vehicles" -> {
                String.format(
                    viewModel.getApplication<App>().getString(R.string.x_vehicles), filters.size
                )
            }
            else -> {
                String.format(
                    viewModel.getApplication<App>().getString(R.string.x_drivers), filters.size
                )
            }
        }

        private fun toMoveTarget(item: SearchReportItem): Triple<Int, String, String> =
            Triple(item.item.id, item.item.title, item.item.type)
    }
}
