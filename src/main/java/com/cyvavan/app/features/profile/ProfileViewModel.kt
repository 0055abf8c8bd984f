/*
 * Builds the profile list and passes taps on its entries back to the screen. updateProfile asks
 * the data provider for profile data and turns a company or driver value into one header item. It
 * then points each destination's action at actionPerformed and appends one item per destination. A
 * tap posts the chosen kind, wrapped in an Event, to the action LiveData that the fragment
 * observes.
 */
package com.cyvavan.app.features.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.cyvavan.app.core.CoreViewModel
import com.cyvavan.app.core.Event
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.features.profile.api.ProfileDataProvider
import com.cyvavan.app.features.profile.api.ProfileDestinationProvider
import com.cyvavan.app.features.profile.list.items.CompanyProfileInfoItem
import com.cyvavan.app.features.profile.list.items.DriverProfileInfoItem
import com.cyvavan.app.features.profile.list.items.ProfileDestinationItem
import com.cyvavan.app.features.profile.model.ProfileData
import com.cyvavan.app.features.profile.model.ProfileDestination

class ProfileViewModel(
    private val profileDataProvider: ProfileDataProvider,
    private val profileDestinationProvider: ProfileDestinationProvider
) : CoreViewModel() {
    /**
     * Ignores modelClass and always returns a ProfileViewModel, so it fits only requests for that
     * class.
     */
    class Factory(
        private val profileDataProvider: ProfileDataProvider,
        private val profileDestinationProvider: ProfileDestinationProvider
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ProfileViewModel(profileDataProvider, profileDestinationProvider) as T
        }
    }

    private val _items = MutableLiveData<List<DisplayableItem>>()
    /**
     * Exposed as read-only LiveData, so only this view model can change the list.
     */
    val items = _items as LiveData<List<DisplayableItem>>

    private val _action = MutableLiveData<Event<ProfileDestination.Kind>>()
    val action = _action as LiveData<Event<ProfileDestination.Kind>>

    /**
     * Assigning value directly means this must run on the main thread.
     */
    private fun actionPerformed(kind: ProfileDestination.Kind) {
        _action.value = Event(kind)
    }

    private fun buildItems(
        profileDataProvider: ProfileDataProvider,
        profileDestinationProvider: ProfileDestinationProvider
    ): List<DisplayableItem> {
        val items = mutableListOf<DisplayableItem>()
        // The header goes first and is added only when the profile data is a company or a driver.
        // Otherwise the list holds just the destinations.
        buildProfileDataItem(profileDataProvider)?.let(items::add)
        items.addAll(buildProfileDestinationItems(profileDestinationProvider))
        return items
    }

    private fun buildProfileDataItem(
        profileDataProvider: ProfileDataProvider
    ): DisplayableItem? {
        return when (val profileData = profileDataProvider.getProfileData()) {
            is ProfileData.Company -> CompanyProfileInfoItem(profileData)
            is ProfileData.Driver -> DriverProfileInfoItem(profileData)
            else -> null
        }
    }

    private fun buildProfileDestinationItems(
        profileDestinationProvider: ProfileDestinationProvider
    ): List<DisplayableItem> {
        val destinations = profileDestinationProvider.profileDestinations
        // Each rebuild reassigns the action on the provider's destination objects, so their taps
        // reach this view model's action LiveData.
        destinations.forEach { destination ->
            destination.action = { actionPerformed(it) }
        }
        return destinations.map(::ProfileDestinationItem)
    }

    fun updateProfile() {
        // Replaces the whole list on every call. Assigning value requires the main thread.
        _items.value = buildItems(profileDataProvider, profileDestinationProvider)
    }
}
