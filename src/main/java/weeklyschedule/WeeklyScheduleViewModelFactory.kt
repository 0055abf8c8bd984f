/*
 * Builds WeeklyScheduleViewModel with the given WtdApi when a ViewModelProvider asks for it.
 */
package weeklyschedule

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.api.WtdApi

class WeeklyScheduleViewModelFactory(
  private val directiveDao: WtdApi,
): ViewModelProvider.Factory {
    
    @Suppress("UNCHECKED_CAST")
    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        // Any other requested class is rejected with IllegalArgumentException.
        if (modelClass.isAssignableFrom(WeeklyScheduleViewModel::class.java)) {
            return WeeklyScheduleViewModel(directiveDao) as T
        }
        
        throw  IllegalArgumentException("Unknown view model class")
        
    }
}
