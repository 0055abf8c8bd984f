/*
 * Creates ReportViewModel instances that share the given BusinessApi. Any other requested class
 * makes the factory throw.
 */
package app.report

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.api.BusinessApi

class ReportViewModelFactory(
    private val reportDao: BusinessApi
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts ViewModel itself or any supertype of ReportViewModel.
        if (modelClass.isAssignableFrom(ReportViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ReportViewModel(reportDao) as T
        }

        throw IllegalArgumentException("Unknown view model class")
    }
}
