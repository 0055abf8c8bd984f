/*
 * Lets ViewModelProvider build FilesViewModel with the given DddDownloadApi; a request for any
 * other class throws IllegalArgumentException.
 */
package app.ui.driverfiles

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.api.DddDownloadApi

class FilesViewModelFactory(private val filesDao: DddDownloadApi) : ViewModelProvider.Factory {

    public override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype, such as ViewModel itself.
        if (modelClass.isAssignableFrom(FilesViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return FilesViewModel(filesDao) as T
        }

        throw IllegalArgumentException("Unknown view model class")
    }
}
