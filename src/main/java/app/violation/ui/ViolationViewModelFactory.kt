/*
 * Creates a new ViolationViewModel with no arguments whenever the requested class can hold one,
 * and rejects any other class.
 */
package app.violation.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViolationViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes for ViolationViewModel or any supertype, such as ViewModel itself, so the
        // unchecked cast below always fits the requested type.
        if (!modelClass.isAssignableFrom(ViolationViewModel::class.java)) {
            throw IllegalArgumentException("Unknown view model class")
        }
        @Suppress("UNCHECKED_CAST")
        return ViolationViewModel() as T
    }
}
