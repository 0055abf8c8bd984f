/*
 * Supplies RangeViewModel to a ViewModelProvider, which keeps the instance, so the picker's two
 * calendars outlive re-creation; any other class throws.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class RangeViewModelFactory : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(RangeViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return RangeViewModel() as T
        }
        throw IllegalArgumentException("Unknown view model class")
    }
}
