/*
 * Creates a SearchViewModel with the given Application for ViewModelProvider. Any requested class
 * that SearchViewModel is not assignable to causes an IllegalArgumentException.
 */
package app.search

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SearchViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SearchViewModel::class.java)) {
            return SearchViewModel(application) as T
        }

        throw IllegalArgumentException("Unknown view model class")
    }
}
