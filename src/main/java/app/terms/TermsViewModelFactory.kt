/*
 * Factory that lets the ViewModel provider build a TermsViewModel around a UserApi.
 */
package app.terms

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.api.UserApi

class TermsViewModelFactory(private val usersDao : UserApi)
    : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also matches requests for a supertype such as ViewModel itself; any other class throws
        // below.
        if (modelClass.isAssignableFrom(TermsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return TermsViewModel(usersDao) as T
        }
        throw IllegalArgumentException("Unknown view model class")
    }
}
