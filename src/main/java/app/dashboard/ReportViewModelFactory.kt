/*
 * Creates EntityListViewModel, or any class it can be assigned to, with the given BusinessApi; any
 * other requested class throws IllegalArgumentException.
 */
package app.dashboard

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.api.BusinessApi

class ReportViewModelFactory(private val reportDao: BusinessApi) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return if (modelClass.isAssignableFrom(EntityListViewModel::class.java)) EntityListViewModel(
            reportDao
        ) as T else throw IllegalArgumentException("Unknown view model class")
    }
}
