/*
 * Drives a screen that confirms a registration link identified by a hash and lets the user set a
 * password. On creation it either reports LoggedIn when an API key is stored, or ties the
 * button-enabled mediator to the two password fields and loads the name and email for the hash.
 * registerClicked sends both passwords, and the response status is routed to success or error
 * handlers that post a State or field errors. All screen output is exposed as read-only LiveData
 * backed by private mutable fields.
 */
package com.cyvavan.app.features.register.confirm.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.preferences.UserPreferences
import com.cyvavan.app.core.CoreViewModel
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.features.register.confirm.api.repository.ConfirmRepository
import com.cyvavan.app.features.register.confirm.models.SetPasswordResponse
import kotlinx.coroutines.launch

class ConfirmRegisterViewModel(
    userPreferences: UserPreferences,
    private val confirmRepository: ConfirmRepository,
    private val hash: String,
) : CoreViewModel() {

    private val _fullName = MutableLiveData<String?>(null)
    val fullName: LiveData<String?> = _fullName

    private val _email = MutableLiveData<String?>(null)
    val email: LiveData<String?> = _email

    private val _password = MutableLiveData<String?>(null)
    val password: LiveData<String?> = _password

    private val _errorPassword = MutableLiveData<String?>(null)
    val errorPassword: LiveData<String?> = _errorPassword

    private val _confirmPassword = MutableLiveData<String?>(null)
    val confirmPassword: LiveData<String?> = _confirmPassword

    private val _errorConfirmPassword = MutableLiveData<String?>(null)
    val errorConfirmPassword: LiveData<String?> = _errorConfirmPassword

    private val _state = MutableLiveData<State>(State.Loading)
    val state: LiveData<State> = _state

    /**
     * Starts false and only gets sources when no API key is stored, so on a logged-in screen it
     * stays false.
     */
    private val _isRegisterButtonEnabled = MediatorLiveData<Boolean>()
    val isRegisterButtonEnabled: LiveData<Boolean> = _isRegisterButtonEnabled

    init {
        _isRegisterButtonEnabled.value = false
        if (userPreferences.hasApiKey()) {
            _state.value = State.LoggedIn
        } else {
            addMediatorSources()
            viewModelScope.launch {
                loadConfirmData()
            }
        }
    }

    private fun addMediatorSources() {
        // Both sources run the same check, so editing either field re-evaluates the match, e.g.
        // "abc" and "abd" gives false.
        _isRegisterButtonEnabled.addSource(password) {
            _isRegisterButtonEnabled.value = isInformationValid()
        }
        _isRegisterButtonEnabled.addSource(confirmPassword) {
            _isRegisterButtonEnabled.value = isInformationValid()
        }
    }

    /**
     * Runs before each setPassword call so messages from a previous attempt don't linger once a
     * new attempt succeeds.
     */
    private fun clearErrors() {
        _errorPassword.postValue(null)
        _errorConfirmPassword.postValue(null)
    }

    private fun handleErrorStatus(response: SetPasswordResponse) {

        // A server message is shown under both password fields and the screen returns to Idle so
        // the user can retry; without a message the generic fallback failure is shown instead.
        response.message?.let { errorMessage ->
            _errorPassword.postValue(errorMessage)
            _errorConfirmPassword.postValue(errorMessage)
            _state.postValue(State.Idle)
        } ?: run {
            _state.postValue(State.Error(FALLBACK_FAILURE))
        }
    }

    /**
     * A status matching neither constant posts nothing, so the screen stays in the Loading state
     * set by registerClicked.
     */
    private fun handleStatus(status: String, response: SetPasswordResponse) {
        if (status == CONFIRM_SUCCESS)
            handleSuccessStatus(response)
        else if (status == CONFIRM_FAILURE)
            handleErrorStatus(response)
    }

    private fun handleSuccessStatus(response: SetPasswordResponse) {
        // A success status also needs a userType; without one it is treated as the fallback error.
        response.userType?.let {
            _state.postValue(State.Success)
        } ?: run {
            _state.postValue(State.Error(FALLBACK_FAILURE))
        }
    }

    /**
     * Requires both fields non-empty and equal, e.g. "pw1"/"pw1" gives true while "pw1"/"" gives
     * false.
     */
    private fun isInformationValid(): Boolean {

        if (password.value.isNullOrEmpty()) {
            return false
        }

        if (confirmPassword.value.isNullOrEmpty()) {
            return false
        }

        if (password.value != confirmPassword.value) {
            return false
        }

        return true
    }

    private suspend fun loadConfirmData() {

        // Falls through in order: nested data gives name, email and Idle; else a response message
        // becomes an UNEXPECTED Failure; else the transport failure; else the fallback.
        val response = confirmRepository.confirmData(hash)
        response.data?.data?.let { data ->
            _fullName.postValue(data.name)
            _email.postValue(data.email)
            _state.postValue(State.Idle)
        } ?: run {

            response.data?.message?.let { message ->
                _state.postValue(State.Error(Failure(Failure.Kind.UNEXPECTED, message = message)))
            } ?: run {

                response.failure?.let { failure ->
                    _state.postValue(State.Error(failure))
                } ?: run {
                    _state.postValue(State.Error(FALLBACK_FAILURE))
                }
            }
        }
    }

    fun registerClicked() {
        // Set directly before the coroutine starts so the screen shows Loading at once.
        _state.value = State.Loading

        viewModelScope.launch {

            clearErrors()

            // The non-null assertions depend on both fields having been set; calling this before
            // either update method throws.
            val response = confirmRepository.setPassword(
                password = password.value!!,
                confirmPassword = confirmPassword.value!!,
                hash = hash,
            )

            // A response with neither a status nor a failure posts nothing and leaves the state at
            // Loading.
            response.data?.status?.let { status ->
                handleStatus(status, response.data as SetPasswordResponse)
            } ?: run {
                response.failure?.let { failure ->
                    _state.postValue(State.Error(failure))
                }
            }
        }
    }

    fun updateConfirmPassword(confirmPassword: String) {
        _confirmPassword.value = confirmPassword
    }

    fun updatePassword(password: String) {
        _password.value = password
    }

    sealed class State {
        object LoggedIn : State()
        object Idle : State()
        object Loading : State()
        data class Error(val failure: Failure) : State()
        object Success : State()
    }

    class Factory(
        private val userPreferences: UserPreferences,
        private val confirmRepository: ConfirmRepository,
        private val hash: String,
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Ignores modelClass and always builds this view model, so the unchecked cast holds only
         * when this class is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ConfirmRegisterViewModel(
                userPreferences = userPreferences,
                confirmRepository = confirmRepository,
                hash = hash
            ) as T
        }
    }

    companion object {
        private const val CONFIRM_SUCCESS = "success"
        private const val CONFIRM_FAILURE = "failed"
        /**
         * Built once on first use and then shared by every handler that needs the generic error.
         */
        private val FALLBACK_FAILURE by lazy {
            Failure(Failure.Kind.UNEXPECTED, "Unexpected error occurred, please try again later")
        }
    }
}
