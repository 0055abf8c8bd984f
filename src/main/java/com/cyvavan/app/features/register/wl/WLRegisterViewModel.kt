/*
 * Fetches contact details once when created and exposes a loading flag and the contacts as
 * read-only LiveData for WLRegisterActivity. The flag turns true before the request and false
 * after the contacts are set.
 */
package com.cyvavan.app.features.register.wl

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cyvavan.app.core.CoreViewModel
import com.cyvavan.app.features.profile.api.ContactInfoRepository
import com.cyvavan.app.features.profile.api.Contacts
import app.preferences.UserPreferences
import kotlinx.coroutines.launch

class WLRegisterViewModel(
    private val infoRepository: ContactInfoRepository,
    private val userPreferences: UserPreferences
) : CoreViewModel() {

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading

    private val _contacts = MutableLiveData<Contacts>()
    val contacts: LiveData<Contacts> = _contacts

    init {
        // The flag is set synchronously, so an observer sees true as soon as it subscribes.
        _isLoading.value = true
        launch {
            // Sends the stored API key with a fixed package-name string. If this call throws, the
            // lines below do not run and the flag stays true.
            val contactsDto = infoRepository.getContacts(userPreferences.getApiKey(), "com.tachocloud.app")
            // Fall back to a default contact when the service returns no data
            val contacts = contactsDto.data ?: Contacts(1, null, "noreply@contact.example")
            // Contacts are published before loading ends, so the content appears already filled.
            _contacts.value = contacts
            _isLoading.value = false
        }
    }

    class Factory(
        private val infoRepository: ContactInfoRepository,
        private val userPreferences: UserPreferences
    ): ViewModelProvider.NewInstanceFactory(){
        /**
         * Ignores modelClass and always builds WLRegisterViewModel. The unchecked cast only holds
         * when that class is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return WLRegisterViewModel(infoRepository, userPreferences) as T
        }
    }
}
