/*
 * Creates ResetPasswordViewModel around the given UserApi when a ViewModelProvider asks for it;
 * any other requested class makes create throw.
 */
package reset

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.api.UserApi

class ResetPasswordViewModelFactory(private val userApi: UserApi) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype of ResetPasswordViewModel, such as ViewModel
        // itself, so the unchecked cast to T still holds.
        if (modelClass.isAssignableFrom(ResetPasswordViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ResetPasswordViewModel(userApi) as T
        }
        throw IllegalArgumentException("Unknown view model class")
    }
}
