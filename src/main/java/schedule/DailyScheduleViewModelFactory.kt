/*
 * Supplies DailyScheduleViewModel to a ViewModelProvider, building each one with no arguments, so
 * the view model gets no dependencies from here.
 */
package schedule

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the daily schedule's view model (DependencyProvider.provideFormatter).
 */
class DailyScheduleViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(DailyScheduleViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return DailyScheduleViewModel() as T
        }
        // Any class that DailyScheduleViewModel cannot be assigned to ends here, so this factory
        // serves only that view model.
        throw IllegalArgumentException("Unknown view model class")
    }
}
