/*
 * Loads the contact details once, when the view model is created, and exposes them together with a
 * loading flag as LiveData for the activity to observe.
 */
package com.cyvavan.app.features.info

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.cyvavan.app.features.info.api.ContactInfoRepository
import com.cyvavan.app.features.info.api.Contacts
import kotlinx.coroutines.launch
import app.preferences.UserPreferences

class InfoViewModel(
    private val infoRepository: ContactInfoRepository,
    private val userPreferences: UserPreferences
) : ViewModel() {

    /**
     * Builds an InfoViewModel from the given dependencies, whatever model class is requested.
     */
    class Factory(
        private val infoRepository: ContactInfoRepository,
        private val userPreferences: UserPreferences
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return InfoViewModel(infoRepository, userPreferences) as T
        }
    }

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _contacts = MutableLiveData<Contacts>()
    val contacts: LiveData<Contacts> = _contacts

    init {
        // Set synchronously, so the first observer sees the loading state before the coroutine
        // finishes.
        _isLoading.value = true
        viewModelScope.launch {
            // Runs in viewModelScope, so it is cancelled when the view model is cleared. When the
            // repository data is null, a default Contacts is posted instead, and loading is
            // cleared only after the contacts are posted.
            _contacts.postValue(infoRepository.getContacts(userPreferences.getApiKey(), "com.tachocloud.app").data ?: Contacts(1, null, "noreply@mail.example"))
            _isLoading.postValue(false)
        }
    }
}
