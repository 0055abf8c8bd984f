/*
 * Lets a ViewModelProvider build LoginViewModel with the given API clients and preferences, and
 * throws IllegalArgumentException for any other class.
 */
package app.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.api.UserApi
import app.api2.ReportApiClient
import app.preferences.UserPreferences

class LoginViewModelFactory(private val usersDao: UserApi, private val serviceDao: ReportApiClient, private val userPreferences: UserPreferences) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(LoginViewModel::class.java)) {
            // The unchecked cast holds because the check above admits only LoginViewModel or its
            // supertypes.
            return LoginViewModel(usersDao, serviceDao, userPreferences) as T
        }
        throw IllegalArgumentException("Unknown view model class")
    }
}
