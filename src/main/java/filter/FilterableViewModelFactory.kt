/*
 * ViewModelProvider factory that makes a new FilterableViewModel when asked for it or a supertype
 * of it, and throws IllegalArgumentException for any other class.
 */
package filter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FilterableViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(FilterableViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return FilterableViewModel() as T
        }
        throw IllegalArgumentException("Unknown view model class")
    }
}
