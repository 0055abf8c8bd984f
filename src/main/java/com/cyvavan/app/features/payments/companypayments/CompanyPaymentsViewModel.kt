/*
 * Holds the company payments screen state. As soon as it is created, it fetches the company auth
 * token and publishes its URL with a Success state, or an Error state carrying the failure. The
 * activity can also push a fallback URL or a Loading state and read the dashboard flag.
 */
package com.cyvavan.app.features.payments.companypayments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.features.payments.companypayments.api.repository.CompanyPaymentsRepository
import kotlinx.coroutines.launch
import app.preferences.UserPreferences

class CompanyPaymentsViewModel(
    private val companyPaymentsRepository: CompanyPaymentsRepository,
    private val userPreferences: UserPreferences
) : ViewModel() {

    /**
     * Set by shouldUpdateDashboard and never reset here, so once set, every later resume triggers
     * the reload.
     */
    var updateDashboardActivity: Boolean = false

    private val _state = MutableLiveData<State>()
    val state: LiveData<State> get() = _state

    private val _authUrl = MutableLiveData<String>()
    val authUrl: LiveData<String> get() = _authUrl

    init {
        getAuthLink()
    }

    private fun getAuthLink() {
        viewModelScope.launch {
            val response = companyPaymentsRepository.getCompanyAuthToken(userPreferences.getApiKey())

            // If the response has neither a url nor a failure, nothing is posted and the screen
            // keeps its previous state.
            response.data?.url?.let {
                updateAuthUrl(it)
                _state.postValue(State.Success)
            }

            response.failure?.let {
                _state.postValue(State.Error(it))
            }
        }
    }

    fun shouldUpdateDashboard() {
        this.updateDashboardActivity = true
    }

    fun showLoading() {
        // setValue updates at once and must be called on the main thread, unlike the postValue
        // calls elsewhere.
        _state.setValue(State.Loading)
    }

    fun updateAuthUrl(url: String) {
        _authUrl.postValue(url)
    }

    sealed class State {
        object Loading : State()
        object Success : State()
        data class Error(val failure: Failure) : State()
    }

    class Factory(
        private val companyPaymentsRepository: CompanyPaymentsRepository,
        private val userPreferences: UserPreferences
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, and this view model is always built.
            return CompanyPaymentsViewModel(companyPaymentsRepository, userPreferences) as T
        }
    }
}
