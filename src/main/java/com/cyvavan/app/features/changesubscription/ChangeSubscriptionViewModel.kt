/*
 * Runs a screen for changing the subscription plan. It fetches plans with the stored API key and
 * turns them into list items: every non-trial plan, then a choose button, then a cancel button. It
 * publishes those items through `state`. Calling `updateSubscriptionWith` sets the starting plan
 * and starts the load. Adapter callbacks then either rebuild the list from the cached plans when
 * the selection changes, or post the chosen plan. Cancel and a successful change are sent as
 * one-shot `Event`s, so observers react once.
 */
package com.cyvavan.app.features.changesubscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.tachocloud.app.R
import com.cyvavan.app.core.CoreViewModel
import com.cyvavan.app.core.Event
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.features.changesubscription.ui.ChangeSubscriptionListAdapter
import com.cyvavan.app.features.changesubscription.ui.ChangeSubscriptionListItem
import com.cyvavan.app.features.subscriptions.api.repository.SubscriptionRepository
import com.cyvavan.app.features.subscriptions.models.Subscription
import app.preferences.UserPreferences
import kotlinx.coroutines.launch

class ChangeSubscriptionViewModel(
    private val subscriptionRepository: SubscriptionRepository,
    private val userPreferences: UserPreferences
) : CoreViewModel(), ChangeSubscriptionListAdapter.ChangeSubscriptionCallback {

    companion object {
        private const val TRIAL_SUBSCRIPTION = "trial"
    }

    /**
     * `Loading` is set at construction and again while a plan change is being posted. `Success`
     * always carries the full item list, buttons included.
     */
    sealed class State {
        object Loading : State()
        data class Success(val items: List<ChangeSubscriptionListItem>) : State()
        data class Error(val failure: Failure) : State()
    }

    private val _state = MutableLiveData<State>()
    val state: LiveData<State> = _state
    private val _cancelState = MutableLiveData<Event<Any>>()
    val cancelState: LiveData<Event<Any>> = _cancelState
    private val _subscriptionSelectedState = MutableLiveData<Event<Subscription>>()
    val subscriptionSelectedState: LiveData<Event<Subscription>> = _subscriptionSelectedState

    /**
     * Cached copy of the last fetch, so a selection change rebuilds the list without a new
     * request.
     */
    private var subscriptions = listOf<Subscription>()
    /**
     * `selectedSubscription` is what the user has tapped and `currentSubscription` is the plan the
     * screen opened with. Both are compared by `type`.
     */
    private var selectedSubscription: Subscription? = null
    private var currentSubscription: Subscription? = null

    init {
        _state.value = State.Loading
    }

    // CoreViewModel itself serves as the coroutine scope
    private fun getSubscription() {
        launch {
            val response = subscriptionRepository.getSubscriptions(
                key = userPreferences.getApiKey()
            )
            // If data is present, the failure branch is skipped. If neither data nor failure is
            // present, the state stays `Loading`.
            response.data?.let {
                subscriptions = it.result
                reloadSubscriptions(subscriptions = it.result)
                return@launch
            }
            response.failure?.let {
                _state.value = State.Error(it)
            }
        }
    }

    private fun reloadSubscriptions(subscriptions: List<Subscription>) {
        val items = mutableListOf<ChangeSubscriptionListItem>()

        items.addAll(subscriptions
                .filter { it.type != TRIAL_SUBSCRIPTION }
                .map {
                    // `isCurrent` marks the tapped plan, not the original one, so the highlight
                    // follows the user's taps.
                    ChangeSubscriptionListItem.SubscriptionItem(
                            subscription = it,
                            isCurrent = it.type == selectedSubscription?.type
                    )
                })

        items.add(
                ChangeSubscriptionListItem.ChooseButtonItem(
                        R.string.choose,
                        selectedSubscription,
                        selectedSubscription.let {
                            // The choose button is active only when the selection differs from the
                            // starting plan. For example, if the plan opened as "monthly", tapping
                            // "yearly" gives true and tapping "monthly" again gives false. If both
                            // are null, it gives false.
                            it?.type != currentSubscription?.type
                        }
                )
        )

        items.add(
                ChangeSubscriptionListItem.CancelButtonItem(
                        titleResId = R.string.payment_cancel
                )
        )

        _state.value = State.Success(items = items)
    }

    override fun onCancelClicked() {
        _cancelState.value = Event(Any())
    }

    override fun onSubscriptionChanged(subscription: Subscription) {
        selectedSubscription = subscription
        reloadSubscriptions(subscriptions = subscriptions)
    }

    override fun onSubscriptionSelected(subscription: Subscription?) {
        // A null plan posts nothing and leaves the state unchanged.
        subscription?.let {
            launch {
                _state.value = State.Loading
                val response = subscriptionRepository.postSubscription(
                    key = userPreferences.getApiKey(),
                    subscriptionType = subscription.type
                )
                response.data?.let { data ->
                    val result = data.result
                    // A response with data but no result is reported as an unexpected failure.
                    if (result == null) {
                        _state.value = State.Error(
                            failure = Failure(
                                    Failure.Kind.UNEXPECTED,
                                    "Failed to update subscription plan"
                            )
                        )
                        return@launch
                    }
                    // On success the state is left at `Loading`, and the screen is expected to act
                    // on this event.
                    _subscriptionSelectedState.value = Event(result)
                }
                response.failure?.let {
                    _state.value = State.Error(
                            failure = it
                    )
                }
            }
        }
    }

    fun updateSubscriptionWith(subscription: Subscription? = null) {
        // Selection and current are set to the same plan, so the choose button starts inactive.
        // The null default marks no plan.
        selectedSubscription = subscription
        currentSubscription = subscription
        getSubscription()
    }

    /**
     * Builds the view model with its two dependencies, whatever `modelClass` is requested.
     */
    class Factory(private val subscriptionRepository: SubscriptionRepository, private val userPreferences: UserPreferences) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>) = ChangeSubscriptionViewModel(subscriptionRepository, userPreferences) as T
    }
}
