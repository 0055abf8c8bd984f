package filter

import android.content.Intent
import androidx.lifecycle.ViewModel
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Carries the screen's start intent and the range picker's result to the filter screen, and keeps
 * the filter rows it shows.
 */
class FilterableViewModel : ViewModel() {

    private val intents = PublishSubject.create<Intent>()
    private val rangeResults = PublishSubject.create<Intent>()

    private var items: List<FilterableItem> = emptyList()

    fun intent(): Observable<Intent> = intents

    fun rangeResult(): Observable<Intent> = rangeResults

    fun loadIntent(intent: Intent) {
        intents.onNext(intent)
    }

    fun handleActivityResult(data: Intent) {
        rangeResults.onNext(data)
    }

    fun submitItems(items: MutableList<FilterableItem>) {
        this.items = items.toList()
    }
}
