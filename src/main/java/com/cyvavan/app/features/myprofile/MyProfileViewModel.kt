/*
 * Turns a list of profile destinations into displayable rows and relays which destination an item
 * picked. The provider's list is read once into a Model. Each assignment to model runs buildState,
 * which maps destinations to icon-and-label items, points each item's action at actionProfile, and
 * publishes State.Data on state. actionProfile posts the destination, wrapped in an Event, on
 * action for the screen to observe.
 */
package com.cyvavan.app.features.myprofile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tachocloud.app.R
import com.cyvavan.app.core.CoreViewModel
import com.cyvavan.app.core.Event
import com.cyvavan.app.core.list.DisplayableItem
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.features.myprofile.api.MyProfileDestinationProvider
import com.cyvavan.app.features.myprofile.list.items.DeleteProfileItem
import com.cyvavan.app.features.myprofile.list.items.MyProfileItem
import com.cyvavan.app.features.myprofile.list.items.MyProfileItemImpl
import com.cyvavan.app.features.myprofile.model.MyProfileDestination
import com.cyvavan.app.features.myprofile.model.MyProfileDestination.CHANGE_PASSWORD
import com.cyvavan.app.features.myprofile.model.MyProfileDestination.COMPANY_DETAILS
import com.cyvavan.app.features.myprofile.model.MyProfileDestination.DELETE_ACCOUNT
import com.cyvavan.app.features.myprofile.model.MyProfileDestination.PROFILE_DETAILS
import kotlin.properties.Delegates

internal class MyProfileViewModel(myProfileDestinationProvider: MyProfileDestinationProvider) : CoreViewModel() {

    /**
     * failure defaults to null; when set, buildState wraps it in a new Event on each rebuild.
     */
    data class Model(val destinations: List<MyProfileDestination>, val failure: Failure? = null)

    sealed class State {
        object Loading : State()
        data class Data(val items: List<DisplayableItem>, val failure: Event<Failure>?) : State()
    }

    private val _state = MutableLiveData<State>()
    val state: LiveData<State> = _state

    private val _action = MutableLiveData<Event<MyProfileDestination>>()
    val action: LiveData<Event<MyProfileDestination>> = _action

    /**
     * Delegates.observable calls its handler only on assignment, not for this initial value, so
     * the init block is what builds the first state.
     */
    private var model by Delegates.observable(Model(myProfileDestinationProvider.destinations)) { _, _, newModel ->
        buildState(newModel)
    }

    /**
     * Must stay after the _state and _action initializers, because buildState writes _state and
     * would find it uninitialized if run earlier.
     */
    init {
        // Re-assigning triggers the observer so the initial state gets built
        model = model
    }

    private fun actionProfile(destination: MyProfileDestination) {
        _action.value = Event(destination)
    }

    private fun buildState(model: Model) {
        // The when has no else and covers every enum value, so a new destination won't compile
        // until it gets a branch; rows keep the provider's order.
        val items: List<MyProfileItem> = model.destinations.map { destination: MyProfileDestination ->
            when (destination) {
                DELETE_ACCOUNT -> DeleteProfileItem(
                    destination,
                    R.drawable.ic_close_red,
                    R.string.delete_account
                )

                COMPANY_DETAILS -> MyProfileItemImpl(
                    destination,
                    R.drawable.ic_company,
                    R.string.company_details
                )

                PROFILE_DETAILS -> MyProfileItemImpl(
                    destination,
                    R.drawable.ic_user,
                    R.string.profile_details
                )

                CHANGE_PASSWORD -> MyProfileItemImpl(
                    destination,
                    R.drawable.ic_key,
                    R.string.change_password
                )
            }
        }

        // Each item calls back into this view model; the resulting setValue on _action must run on
        // the main thread.
        items.forEach { it.action = this::actionProfile }

        _state.value = State.Data(
            items = items,
            failure = model.failure?.run { Event(this) }
        )
    }

    class Factory(
        private val myProfileDestinationProvider: MyProfileDestinationProvider
    ) : ViewModelProvider.NewInstanceFactory() {

        /**
         * create ignores modelClass and always builds MyProfileViewModel, so the cast holds only
         * when that class is requested.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MyProfileViewModel(
                myProfileDestinationProvider
            ) as T
        }
    }
}
