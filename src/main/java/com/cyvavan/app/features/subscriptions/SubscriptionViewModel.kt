/*
 * Loads subscription plans for the stored API key and turns them into the list rows a subscription
 * screen shows, publishing them through `state`. Each fetch stores the plans minus the trial plan,
 * then builds the rows in order: an optional notice, a header, then one row per plan.
 * `updateSubscription` records which plan is selected and which is current before refetching. The
 * adapter's "can't be changed" callback is passed on as a one-shot event. `state` holds Loading
 * from construction until the first fetch ends.
 */
package com.cyvavan.app.features.subscriptions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.preferences.UserPreferences
import com.tachocloud.app.R
import com.cyvavan.app.core.CoreViewModel
import com.cyvavan.app.core.Event
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.features.subscriptions.api.repository.SubscriptionRepository
import com.cyvavan.app.features.subscriptions.models.Subscription
import com.cyvavan.app.features.subscriptions.ui.SubscriptionListAdapter
import com.cyvavan.app.features.subscriptions.ui.SubscriptionListItem
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

class SubscriptionViewModel(
    private val subscriptionRepository: SubscriptionRepository,
    private val userPreferences: UserPreferences
) : CoreViewModel(), SubscriptionListAdapter.SubscriptionCallback {
    /**
     * Success holds the complete ordered row list; Error holds the repository's failure.
     */
    sealed class State {
        object Loading : State()
        data class Success(val items: List<SubscriptionListItem>) : State()
        data class Error(val failure: Failure) : State()
    }

    companion object {
        const val TRIAL_SUBSCRIPTION = "trial"
    }

    private val _state = MutableLiveData<State>()
    val state: LiveData<State>
        get() = _state

    private val _subscriptionCantBeChangedState = MutableLiveData<Event<Any>>()
    val subscriptionCantBeChangedState: LiveData<Event<Any>>
        get() = _subscriptionCantBeChangedState

    /**
     * Stays assignable only while null, so the first non-null value passed to updateSubscription
     * marks the highlighted plan from then on.
     */
    private var selectedSubscription: Subscription? = null
    /**
     * Replaced on every updateSubscription call; it decides which notice is shown.
     */
    private var currentSubscription: Subscription? = null

    /**
     * Cached plan list kept between fetches, so a later result without data reuses the previous
     * list.
     */
    private var subscriptions: List<Subscription>? = null

    sealed class SubscriptionState {
        object Loading : SubscriptionState()
        data class Success(val currentSubscription: Subscription, val subscribedSubscription: Subscription) : SubscriptionState()
        data class Error(val failure: Failure) : SubscriptionState()
    }    

    init {
        _state.value = State.Loading
    }

    class Factory(
        private val subscriptionRepository: SubscriptionRepository,
        private val userPreferences: UserPreferences
    ) : ViewModelProvider.NewInstanceFactory() {
        /**
         * Always builds a SubscriptionViewModel, whatever class is requested, so the cast holds
         * only for that type.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return SubscriptionViewModel(subscriptionRepository, userPreferences) as T
        }
    }

    private fun getSubscriptionHeaderItems() = listOf(
        SubscriptionListItem.BigTitleItem(
            titleResId = R.string.app_name,
            subtitleResId = R.string.subscription_header_title,
        ),
    )

    /**
     * Returns null when there is no list. Rows are matched to the selection by type, and every row
     * gets the same canChangeSubscription value, taken from the trial flag.
     */
    private fun getSubscriptionItems(
      subscriptions: List<Subscription>?,
      selectedSubscription: Subscription?,
      isTrialStarted: Boolean,
    ) = subscriptions?.map {
      SubscriptionListItem.SubscriptionItem(
        subscription = it,
        isCurrent = it.type == selectedSubscription?.type,
        canChangeSubscription = isTrialStarted
      )
    }

    /**
     * Checks run in order, so a trial that hasn't started wins over expiry. A started, expired
     * "trial" plan gives the trial-ended notice, another expired plan gives the
     * no-active-subscriptions notice, and an unexpired plan gives no notice.
     */
    private fun getSubscriptionNoticeItem(
      isTrialStarted: Boolean,
      isTrialSubscription: Boolean,
      isCurrentSubscriptionExpired: Boolean
    ) = if (!isTrialStarted) {
      SubscriptionListItem.NoticeItem(
        noticeResId = R.string.notice_trial_not_started
      )
    } else if (isTrialSubscription && isCurrentSubscriptionExpired) {
      SubscriptionListItem.NoticeItem(
        noticeResId = R.string.notice_trial_ended,
      )
    } else if (isCurrentSubscriptionExpired) {
      SubscriptionListItem.NoticeItem(
        noticeResId = R.string.notice_you_have_no_active_subscriptions
      )
    } else {
      null
    }

    private fun getSubscriptions() {
        launch {
            val result = subscriptionRepository.getSubscriptions(userPreferences.getApiKey())
            // Data is handled before failure, so if both are present the cache is still updated
            // before Error is published.
            result.data?.let {
                subscriptions = it.result.filter { subscription -> subscription.type != TRIAL_SUBSCRIPTION }
            }
            result.failure?.let {
                _state.value = State.Error(it)
                return@launch
            }

            // Leaves the state unchanged when nothing has been cached yet.
            reloadSubscriptions(
                subscriptions = subscriptions ?: return@launch,
                selectedSubscription = selectedSubscription,
                currentSubscription = currentSubscription,
                isTrialStarted = userPreferences.isTrialStarted,
            )
        }
    }

    private fun reloadSubscriptions(
          subscriptions: List<Subscription>,
          selectedSubscription: Subscription?,
          currentSubscription: Subscription?,
          isTrialStarted: Boolean
    ) {
      val items = mutableListOf<SubscriptionListItem>()
      // expiresAt is compared in epoch seconds and counts as expired at equality: 1000 against a
      // current time of 1000 s is expired. A missing plan or expiry counts as not expired.
      val isCurrentSubscriptionExpired = currentSubscription?.expiresAt?.let {
          it <= TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
      } ?: false
      val noticeItem = getSubscriptionNoticeItem(
        isTrialStarted = isTrialStarted,
        isTrialSubscription = currentSubscription?.type  == TRIAL_SUBSCRIPTION,
        isCurrentSubscriptionExpired = isCurrentSubscriptionExpired
      )

      // The notice, if any, is the first row, above the header.
      noticeItem?.let { items.add(it) }

      items.addAll(getSubscriptionHeaderItems())
      getSubscriptionItems(subscriptions, selectedSubscription, isTrialStarted)?.let { items.addAll(it) }
      _state.value = State.Success(items)
    }

    override fun onSubscriptionCantBeChanged() {
        // A new Event per call lets observers handle each refusal once.
        _subscriptionCantBeChangedState.value = Event(Any())
    }

    fun refreshSubscriptions() {
        getSubscriptions()
    }
    
    fun updateSubscription(selectedSubscription: Subscription?) {
        if (this.selectedSubscription == null) {
            this.selectedSubscription = selectedSubscription
        }

        currentSubscription = selectedSubscription
        getSubscriptions()
    }
}
