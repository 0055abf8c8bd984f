/*
 * Backs a payments screen by loading the user's current and pending subscriptions, active payment
 * method and list of payment methods, and showing them as one list published through LiveData.
 * User actions arrive through paymentsCallbackListener or the public methods. Each action launches
 * a coroutine that sets Loading, calls a repository, and on success reloads everything through
 * getPayments. One-off signals for navigation or dialogs are sent as Event values. The four cached
 * fields are overwritten on every reload, and assigning paymentsList is what publishes a Success
 * state, so the screen sees new data only when getPayments finishes.
 */
package com.cyvavan.app.features.payments

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.braintreepayments.api.dropin.DropInResult
import com.cyvavan.app.core.CoreViewModel
import com.cyvavan.app.core.Event
import com.cyvavan.app.core.networking.Failure
import com.cyvavan.app.features.payments.api.repository.PaymentRepository
import com.cyvavan.app.features.payments.models.PaymentMethod
import com.cyvavan.app.features.payments.ui.PaymentsList
import com.cyvavan.app.features.payments.ui.PaymentsListAdapter
import com.cyvavan.app.features.payments.ui.PaymentsListItem
import com.cyvavan.app.features.payments.ui.PaymentsListSection
import com.cyvavan.app.features.subscriptions.api.repository.SubscriptionRepository
import com.cyvavan.app.features.subscriptions.models.Subscription
import app.preferences.UserPreferences
import kotlinx.coroutines.launch
import kotlin.properties.Delegates

class PaymentsViewModel(
    private val paymentRepository: PaymentRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val userPreferences: UserPreferences
) : CoreViewModel() {

    /**
     * Loading is set before each network call. Error wraps either the repository's Failure or a
     * Failure of kind UNEXPECTED built from an error value inside a response.
     */
    sealed class State {
        object Loading : State()
        data class Success(val items: List<PaymentsListItem>) : State()
        data class Error(val failure: Failure) : State()
    }

    private val _state = MutableLiveData<State>()
    val state: LiveData<State> = _state

    private val _editSubscriptionState = MutableLiveData<Event<Subscription?>>()
    val editSubscriptionState: LiveData<Event<Subscription?>> = _editSubscriptionState

    /**
     * The first value is the client token from getBraintreeToken and the second is the user id
     * from preferences, which may be null.
     */
    private val _addPaymentMethodState = MutableLiveData<Event<Pair<String, String?>>>()
    val addPaymentMethodState: LiveData<Event<Pair<String, String?>>> = _addPaymentMethodState

    private val _removePaymentMethodState = MutableLiveData<Event<PaymentMethod>>()
    val removePaymentMethodState: LiveData<Event<PaymentMethod>> = _removePaymentMethodState

    /**
     * Carries no data; a new Any() is wrapped each time only so that every trigger is a fresh
     * Event.
     */
    private val _addSubscriptionPlanState = MutableLiveData<Event<Any>>()
    val addSubscriptionPlanState: LiveData<Event<Any>> = _addSubscriptionPlanState

    /**
     * These four fields are refreshed together by getPayments. The click handlers read them
     * between reloads, and the activation and add flows check currentSubscription after a reload.
     */
    private var currentSubscription: Subscription? = null
    private var pendingSubscription: Subscription? = null
    private var paymentMethod: PaymentMethod? = null
    private var paymentMethods: List<PaymentMethod> = emptyList()

    /**
     * The observer runs on every assignment, even when the same instance is assigned again, and
     * turns the list into a Success state. It does not run for this initial empty value, so the
     * screen stays on Loading until the first assignment.
     */
    private var paymentsList: PaymentsList by Delegates.observable(PaymentsList.Builder().build()) { _, _, list ->
        _state.value = State.Success(list.list())
    }

    init {
        _state.value = State.Loading
    }

    val paymentsCallbackListener = object : PaymentsListAdapter.PaymentsCallback {
        override fun onRemovePaymentMethodClicked(paymentMethod: PaymentMethod) {
            _removePaymentMethodState.value = Event(paymentMethod)
        }

        override fun onAddPaymentMethodClicked() {
            getBraintreeToken()
        }

        // Unchecking sends no id; deactivation is a call keyed only by the API key.
        override fun onTogglePaymentMethodClicked(paymentMethod: PaymentMethod, isChecked: Boolean) {
            when (isChecked) {
                true -> postActivatePaymentMethod(paymentMethod)
                false -> postDeactivatePaymentMethod()
            }
        }

        override fun onEditSubscriptionClicked() {
            // Prefers the pending subscription. If getPayments has not yet loaded either
            // subscription, the event carries null.
            _editSubscriptionState.value = Event(pendingSubscription ?: currentSubscription)
        }
    }

    /**
     * The subscription section is also given the expiry date from preferences and a flag that is
     * true only when a pending subscription exists. The notice item and the payment methods
     * section are built from the active method together with the full list.
     */
    private fun buildPaymentsListFrom(
        currentSubscription: Subscription? = null,
        pendingSubscription: Subscription? = null,
        paymentMethod: PaymentMethod? = null,
        paymentMethods: List<PaymentMethod> = emptyList(),
        userPreferences: UserPreferences
    ): PaymentsList {
        return PaymentsList.Builder()
            .noticeItem(PaymentsListItem.NoticeItem.from(paymentMethod, paymentMethods))
            .subscriptionSection(
                PaymentsListSection.subscriptionSectionFrom(
                    currentSubscription,
                    paymentMethods,
                    userPreferences.getExpiresAt(),
                    pendingSubscription != null
                )
            )
            .subscriptionPendingSection(PaymentsListSection.subscriptionPendingSectionFrom(pendingSubscription, paymentMethods))
            .paymentMethodsSection(PaymentsListSection.paymentMethodsSectionFrom(paymentMethod, paymentMethods))
            .build()
    }

    private fun deletePaymentMethod(id: String) {
        launch {
            _state.value = State.Loading
            val result = paymentRepository.deletePaymentMethod(
                key = userPreferences.getApiKey(),
                id = id
            )

            // The data and the failure are checked separately. A response error sets Error and
            // stops; a non-null result reloads the list. If the data holds neither, the state
            // stays on Loading.
            result.data?.let { response ->
                response.error?.let {
                    _state.value = State.Error(Failure(Failure.Kind.UNEXPECTED, it.value))
                    return@launch
                }
                if (response.result != null) {
                   getPayments()
                }
            }
            result.failure?.let {
                _state.value = State.Error(it)
            }
        }
    }

    private fun getBraintreeToken() {
        launch {
            _state.value = State.Loading
            val result = paymentRepository.getBraintreeToken(
                key = userPreferences.getApiKey()
            )
            result.data?.let { braintreeToken ->
                paymentsList = paymentsList
                _addPaymentMethodState.value = Event(Pair(braintreeToken.token, userPreferences.getUserId()))
            }
            result.failure?.let {
                _state.value = State.Error(it)
            }
        }
    }

    private fun postActivatePaymentMethod(paymentMethod: PaymentMethod) {
        launch {
            _state.value = State.Loading
            val result = paymentRepository.postPaymentMethodActivate(
                key = userPreferences.getApiKey(),
                id = paymentMethod.id
            )
            result.data?.let { response ->
                if (response.result != null) {
                    getPayments()
                    if (currentSubscription == null || currentSubscription?.type == "trial") {
                        _addSubscriptionPlanState.value = Event(Any())
                    }
                }
                response.error?.let {
                    _state.value = State.Error(Failure(Failure.Kind.UNEXPECTED, it.value))
                    return@launch
                }
            }
            result.failure?.let {
                _state.value = State.Error(it)
            }
        }
    }

    private fun postDeactivatePaymentMethod() {
        launch {
            _state.value = State.Loading

            val result = paymentRepository.postPaymentMethodDeactivate(
                key = userPreferences.getApiKey()
            )

            result.data?.let { response ->
                when (response.result?.success) {
                    true -> getPayments()
                    else -> Unit
                }
                response.error?.let {
                    _state.value = State.Error(Failure(Failure.Kind.UNEXPECTED, it.value))
                    return@launch
                }
            }
            result.failure?.let {
                _state.value = State.Error(it)
            }
        }
    }

    /**
     * Same flow as activation, with threeDS passed through to the repository. A successful add
     * also sends the add-plan event when there is no subscription or it is a trial.
     */
    private fun postPaymentMethod(nonce: String, threeDS: Boolean) {
        launch {
            _state.value = State.Loading

            val result = paymentRepository.postPaymentMethod(
                key = userPreferences.getApiKey(),
                nonce = nonce,
                threeDS = threeDS
            )

            result.data?.let { response ->
                if (response.result != null) {
                    getPayments()
                    if (currentSubscription == null || currentSubscription?.type == "trial") {
                        _addSubscriptionPlanState.value = Event(Any())
                    }
                }
                response.error?.let {
                    _state.value = State.Error(Failure(Failure.Kind.UNEXPECTED, it.value))
                    return@launch
                }
            }
            result.failure?.let {
                _state.value = State.Error(it)
            }
        }
    }

    /**
     * Unlike the action methods, this does not set Loading first, so the old list stays visible
     * until the reload assigns a new one.
     */
    fun refreshPayments() = launch {
        getPayments()
    }

    fun updatePaymentsWith(subscription: Subscription? = null) {
        // This value holds only until getPayments replaces it with the fetched subscription.
        currentSubscription = subscription
        launch {
            getPayments()
        }
    }

    fun updateSubscription(subscription: Subscription? = null) {
        pendingSubscription = subscription
        // Sets Loading at once, before the coroutine starts, so the screen shows progress during
        // the reload.
        _state.value = State.Loading
        launch {
            getPayments()
        }
    }

    fun removePaymentMethod(paymentMethod: PaymentMethod) =
        deletePaymentMethod(paymentMethod.id)

    fun updatePaymentMethodFrom(intent: Intent) {
        // If the intent has no drop-in result, or the result has no nonce, nothing is posted and
        // the state does not change.
        val result = intent.getParcelableExtra<DropInResult>("com.braintreepayments.api.dropin.EXTRA_DROP_IN_RESULT")
        result?.let {
            it.paymentMethodNonce?.nonce?.let {
                // 3-D Secure applies to every payment method except PayPal
                postPaymentMethod(it, result.paymentMethodType != com.braintreepayments.api.dropin.utils.PaymentMethodType.PAYPAL)
            }
        }
    }

    /**
     * Returns the response's result when data is present. A failure and an empty result both give
     * null, so a failed fetch looks the same as having no subscription and getPayments never
     * reports an Error.
     */
    private suspend fun getCurrentSubscription(): Subscription? {
        val subscriptionsResult = subscriptionRepository.getSubscription(
            key = userPreferences.getApiKey()
        )
        subscriptionsResult.data?.let { response ->
            return response.result
        }
        subscriptionsResult.failure?.let {
            return null
        }
        return null
    }

    /**
     * Same rule as getCurrentSubscription: a failure or missing data gives null, read by the
     * builder as no pending subscription.
     */
    private suspend fun getPendingSubscription(): Subscription? {
        val pendingSubscriptionsResult = subscriptionRepository.getSubscriptionPending(
            key = userPreferences.getApiKey()
        )
        pendingSubscriptionsResult.data?.let { response ->
            return response.result
        }
        pendingSubscriptionsResult.failure?.let {
            return null
        }
        return null
    }

    /**
     * A failure gives null, which the list builder receives as no active method.
     */
    private suspend fun getPaymentMethod(): PaymentMethod? {
        val paymentMethodResult = paymentRepository.getPaymentMethod(
            key = userPreferences.getApiKey()
        )
        paymentMethodResult.data?.let { response ->
            return response.result
        }
        paymentMethodResult.failure?.let {
            return null
        }
        return null
    }

    /**
     * A failure gives an empty list, so a failed fetch appears as having no payment methods.
     */
    private suspend fun getPaymentMethods(): List<PaymentMethod> {
        val paymentMethodsResult = paymentRepository.getPaymentMethods(
            key = userPreferences.getApiKey()
        )
        paymentMethodsResult.data?.let { response ->
            return response.result
        }
        paymentMethodsResult.failure?.let {
            return emptyList()
        }
        return emptyList()
    }

    /**
     * The four fetches run one after another, each awaited before the next, and all fields are
     * filled before the list is built. The final assignment is the only step that publishes a
     * state, through the paymentsList observer.
     */
    private suspend fun getPayments() {
        currentSubscription = getCurrentSubscription()
        pendingSubscription = getPendingSubscription()
        paymentMethod = getPaymentMethod()
        paymentMethods = getPaymentMethods()
        paymentsList = buildPaymentsListFrom(
            currentSubscription,
            pendingSubscription,
            paymentMethod,
            paymentMethods,
            userPreferences
        )
    }

    /**
     * create ignores modelClass and always returns a PaymentsViewModel with an unchecked cast to
     * T, so this factory may only be used to request PaymentsViewModel.
     */
    class Factory(
        private val paymentRepository: PaymentRepository,
        private val subscriptionRepository: SubscriptionRepository,
        private val userPreferences: UserPreferences
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PaymentsViewModel(paymentRepository, subscriptionRepository, userPreferences) as T
    }
}
