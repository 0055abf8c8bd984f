/*
 * Drives a payments screen: it loads the company's payment methods, its current and pending
 * subscription plans and the list of available plans through PaymentsRepository, and turns them
 * into list items for the UI. Each public action sets the Loading state synchronously and runs one
 * repository call in viewModelScope. On success, the returned company data goes through
 * populateLiveData and then Success is posted; failures go through processError. Changing the
 * default payment method or the plan with a non-PayPal method goes through 3-D Secure:
 * threeDsPurpose records the pending operation, start3DsProcess fetches a nonce and hands it to
 * showThreeDsPopup, and the UI then calls continueOperationAfterThreeDs or processThreeDsError.
 * The class also supplies Braintree client tokens and caches the first one it obtains.
 */
package com.cyvavan.app.features.payments.privatepayments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.braintreepayments.api.ClientTokenCallback
import com.braintreepayments.api.ClientTokenProvider
import com.tachocloud.app.R
import com.cyvavan.app.features.payments.privatepayments.model.PaymentMethod
import com.cyvavan.app.features.payments.privatepayments.model.PaymentsRepository
import com.cyvavan.app.features.subscriptions.models.Price
import com.cyvavan.app.features.subscriptions.models.Subscription

import app.dashboard.items.ErrorNetworkHolder
import app.dashboard.items.FilledButtonItem
import app.dashboard.items.PaymentMethodHolder
import app.dashboard.items.SubscriptionInfoHolder
import app.dashboard.items.TwoSimpleTextsHolder

import app.graphql.payment.SubscriptionDataQuery

import app.subscription.graphql.FragmentedPaymentData
import app.subscription.graphql.FragmentedSubscriptionPlan

import com.apollographql.apollo3.api.Optional

import com.apollographql.apollo3.exception.ApolloException

import kotlinx.coroutines.launch

import app.graphql.type.AddPaymentMethodInput

import v2.ListItem

/**
 * The UI must assign showThreeDsPopup and showErrorSnackBar before it triggers actions. Until then
 * both are no-ops, and their events are dropped.
 */
class PaymentsViewModel : ViewModel(), ClientTokenProvider {

    /**
     * Screen status observed through paymentOverviewState. Error is posted only when no content is
     * shown yet; otherwise processError reports through the snack bar and returns to Success.
     */
    sealed class State{
        object Loading : State()
        object Success : State()
        data class Error(val exception: Exception) : State()
    }

    /**
     * Remembers which operation to resume once verification yields a nonce. In
     * ChangeSubscriptionType, subscriptionId holds the plan type string, because
     * startChangeSubscriptionPlanProcess stores subscriptionTypeToActivate there.
     */
    sealed class ThreeDsPurpose {
        data class ChangeSubscriptionType(val paymentId:String, val subscriptionId:String):ThreeDsPurpose()
        data class ChangePaymentMethod(val paymentId:String):ThreeDsPurpose()
    }

    class ThreeDSecureVerificationException(message: String) : Exception(message)

    class PaymentApiException(message: String) : Exception(message)

    private val paymentsRepository = PaymentsRepository()

    /**
     * Written with setValue when an action starts, which must run on the main thread, and with
     * postValue from the coroutines.
     */
    private val _paymentOverviewState = MutableLiveData<State>()
    val paymentOverviewState : LiveData<State> = _paymentOverviewState

    private val _holders = MutableLiveData<List<ListItem>>()
    val holders : LiveData<List<ListItem>> = _holders

    private val _subscriptionInfo = MutableLiveData<FragmentedPaymentData.SubscriptionInfo?>()
    val subscriptionInfo : LiveData<FragmentedPaymentData.SubscriptionInfo?> = _subscriptionInfo

    private val _subscriptions = MutableLiveData<List<Subscription>>()
    val subscriptions : LiveData<List<Subscription>> = _subscriptions

    /**
     * The plan the user is choosing. Every data refresh resets it to the pending plan, or to the
     * current one if none is pending.
     */
    private val _newSelectedSubscription = MutableLiveData<Subscription?>()
    val newSelectedSubscription : LiveData<Subscription?> = _newSelectedSubscription

    /**
     * currentSubscription, pendingSubscription, paymentMethods and currentActivatedPaymentMethod
     * are overwritten together by populateLiveData, and the holder builders read them.
     */
    private var currentSubscription: Subscription? = null
    private var pendingSubscription: Subscription? = null
    private var paymentMethods: List<PaymentMethod>? = null
    var currentActivatedPaymentMethod : PaymentMethod? = null
    /**
     * Cached after the first successful token fetch and kept for the life of the ViewModel.
     */
    private var braintreeToken: String? = null
    /**
     * Set just before a 3-D Secure flow starts. It is cleared by populateLiveData, processError,
     * continueOperationAfterThreeDs and both mutation helpers, so a refresh or error between the
     * popup and the continuation makes the continuation report "Illegal 3DS purpose".
     */
    private var threeDsPurpose: ThreeDsPurpose? = null

    /**
     * Becomes true after any mutation call returns without throwing, even if the response carries
     * errors; nothing here resets it.
     */
    var updateDashboardActivity: Boolean = false

    /**
     * Data loading starts as soon as the ViewModel is created.
     */
    init {
        fetchSubscriptionData()
    }

    fun showLoading(){
        _paymentOverviewState.value = State.Loading
    }

    /**
     * The method's type is looked up in the last loaded paymentMethods. An id that is not found
     * gives a null type and so takes the 3-D Secure path. The plan used for verification is the
     * pending one if present, else the current one.
     */
    fun startActivatePaymentMethodProcess(paymentMethodToActivate:String){
        val paymentMethodType = paymentMethods?.firstOrNull{ it.id == paymentMethodToActivate}?.type
        // PayPal methods are activated directly, without 3-D Secure verification
        if(paymentMethodType != "PayPal"){
            val subscriptionToClone = pendingSubscription ?: currentSubscription
            if(subscriptionToClone == null){
                processError(IllegalStateException("User has no subscription"))
            }else{
                threeDsPurpose = ThreeDsPurpose.ChangePaymentMethod(paymentMethodToActivate)
                start3DsProcess(paymentMethodToActivate, subscriptionToClone)
            }
        }else{
            // This route activates with an empty nonce string rather than null.
            activatePaymentMethod(paymentMethodToActivate, "")
        }
    }

    /**
     * Works like startActivatePaymentMethodProcess, except the verification plan is the available
     * plan whose type equals subscriptionTypeToActivate. subscriptions must therefore already be
     * loaded, or the call reports that no subscription was selected.
     */
    fun startChangeSubscriptionPlanProcess(paymentMethodToActivate:String,subscriptionTypeToActivate:String){
        val paymentMethodType = paymentMethods?.firstOrNull{ it.id == paymentMethodToActivate}?.type
        if(paymentMethodType != "PayPal"){
            val subscriptionToClone = subscriptions.value?.firstOrNull { it.type ==  subscriptionTypeToActivate }
            if(subscriptionToClone == null){
                processError(IllegalStateException("User hasn't selected the subscription"))
            }else{
                threeDsPurpose = ThreeDsPurpose.ChangeSubscriptionType(paymentMethodToActivate, subscriptionTypeToActivate)
                start3DsProcess(paymentMethodToActivate, subscriptionToClone)
            }
        }else{
            // A null nonce makes changeSubscriptionPlan send Optional.Absent instead of wrapping a
            // nonce.
            changeSubscriptionPlan(paymentMethodToActivate, null, subscriptionTypeToActivate)
        }
    }

    /**
     * Called by the UI with the nonce produced by the 3-D Secure popup; it dispatches on the
     * stored purpose.
     */
    fun continueOperationAfterThreeDs(securedNonce: String){
        when(val purpose = threeDsPurpose){
            is ThreeDsPurpose.ChangeSubscriptionType -> {
                changeSubscriptionPlan(purpose.paymentId, securedNonce, purpose.subscriptionId)
            }
            is ThreeDsPurpose.ChangePaymentMethod -> {
                activatePaymentMethod(purpose.paymentId, securedNonce)
            }
            else -> {
                processError(ThreeDSecureVerificationException("Illegal 3DS purpose"))
            }
        }
        // Clearing after dispatch lets one nonce resume at most one operation.
        threeDsPurpose = null
    }

    /**
     * The only loader that passes the available plans, so subscriptions is filled from here alone.
     * Only ApolloException is caught here, and GraphQL errors are reported using just the first
     * error's message.
     */
    fun fetchSubscriptionData(){
        _paymentOverviewState.value = State.Loading
        viewModelScope.launch {
            val response = try {
                paymentsRepository.getPaymentsData()
            }catch (e: ApolloException){
                processError(e)
                return@launch
            }
            if(!response.errors.isNullOrEmpty()){
                processError(PaymentApiException(response.errors!![0].message))
                return@launch
            }
            val responseData = response.data
            val companyData = responseData?.authenticatedUser?.company?.fragmentedPaymentData
            // companyData may be null. In that case payment methods and plans are cleared and
            // placeholder holders are built.
            populateLiveData(companyData, responseData?.subscriptionPlans)
            _paymentOverviewState.postValue(State.Success)
        }
    }

    /**
     * deactivatePaymentMethod and removePaymentMethod follow the same pattern. They differ only in
     * the mutation and in the response path that holds the refreshed company data.
     */
    fun deactivatePaymentMethod(paymentMethodToDeactivate:String){
        _paymentOverviewState.value = State.Loading
        viewModelScope.launch {
            val response = try {
                paymentsRepository.disablePaymentMethod(paymentMethodToDeactivate)
            }catch (e: ApolloException){
                processError(e)
                return@launch
            }
            updateDashboardActivity = true
            if(!response.errors.isNullOrEmpty()){
                processError(PaymentApiException(response.errors!![0].message))
                return@launch
            }
            val responseData = response.data
            val companyData = responseData?.disablePaymentMethod?.company?.fragmentedPaymentData
            populateLiveData(companyData)
            _paymentOverviewState.postValue(State.Success)
        }
    }

    fun removePaymentMethod(paymentMethodToRemove:String){
        _paymentOverviewState.value = State.Loading
        viewModelScope.launch {
            val response = try {
                paymentsRepository.removePaymentMethod(paymentMethodToRemove)
            }catch (e: ApolloException){
                processError(e)
                return@launch
            }
            updateDashboardActivity = true
            if(!response.errors.isNullOrEmpty()){
                processError(PaymentApiException(response.errors!![0].message))
                return@launch
            }
            val responseData = response.data
            val companyData = responseData?.removePaymentMethod?.company?.fragmentedPaymentData
            populateLiveData(companyData)
            _paymentOverviewState.postValue(State.Success)
        }
    }

    /**
     * nonce is null on the PayPal route and is the secured nonce after 3-D Secure; the payment
     * method id is always sent as present.
     */
    private fun changeSubscriptionPlan(paymentMethodId:String, nonce: String?, subscriptionPlanId:String){
        _paymentOverviewState.value = State.Loading
        threeDsPurpose = null
        viewModelScope.launch {
            // Apollo omits an Absent field from the request instead of sending it as null.
            val secureNonce = if(nonce == null) Optional.Absent else Optional.present(nonce)
            val response = try {
                val paymentId = Optional.present(paymentMethodId)
                paymentsRepository.changeSubscriptionPlan(paymentId, secureNonce, subscriptionPlanId)
            }catch (e: ApolloException){
                processError(e)
                return@launch
            }
            updateDashboardActivity = true
            if(!response.errors.isNullOrEmpty()){
                processError(PaymentApiException(response.errors!![0].message))
                return@launch
            }
            val responseData = response.data
            val companyData = responseData?.changePlan?.company?.fragmentedPaymentData
            populateLiveData(companyData)
            _paymentOverviewState.postValue(State.Success)
        }
    }

    /**
     * Makes the given method the default and reads the refreshed data from the
     * changeDefaultPaymentMethod result.
     */
    private fun activatePaymentMethod(paymentMethodId:String, nonce: String){
        _paymentOverviewState.value = State.Loading
        threeDsPurpose = null
        viewModelScope.launch {
            val response = try {
                paymentsRepository.enablePaymentMethod(paymentMethodId,nonce)
            }catch (e: ApolloException){
                processError(e)
                return@launch
            }
            updateDashboardActivity = true
            if(!response.errors.isNullOrEmpty()){
                processError(PaymentApiException(response.errors!![0].message))
                return@launch
            }
            val responseData = response.data
            val companyData = responseData?.changeDefaultPaymentMethod?.company?.fragmentedPaymentData
            populateLiveData(companyData)
            _paymentOverviewState.postValue(State.Success)
        }
    }

    /**
     * Unlike activation, adding a method never goes through 3-D Secure.
     */
    fun addPaymentMethod(paymentMethodToAdd:String){
        _paymentOverviewState.value = State.Loading
        viewModelScope.launch {
            val response = try {
                val paymentId = AddPaymentMethodInput(paymentMethodToAdd, false)
                paymentsRepository.addPaymentMethod(paymentId)
            }catch (e: ApolloException){
                processError(e)
                return@launch
            }
            updateDashboardActivity = true
            if(!response.errors.isNullOrEmpty()){
                processError(PaymentApiException(response.errors!![0].message))
                return@launch
            }
            val responseData = response.data
            val companyData = responseData?.addPaymentMethod?.company?.fragmentedPaymentData
            populateLiveData(companyData)
            _paymentOverviewState.postValue(State.Success)
        }
    }

    /**
     * A plan without a type is rejected before any request. On success, the state stays Loading
     * while the popup is shown; it is cleared by the continuation, by processThreeDsError or by
     * processError.
     */
    private fun start3DsProcess(paymentMethodToBeActivated:String, subscription:Subscription){
        if(subscription.type == null){
            processError(IllegalStateException("User hasn't selected the subscription"))
            return
        }
        _paymentOverviewState.value = State.Loading
        viewModelScope.launch {
            val response = try {
                paymentsRepository.getPaymentMethodNonce(paymentMethodToBeActivated)
            }catch (e: ApolloException){
                processError(e)
                return@launch
            }
            // Response errors are not checked here; any response without a nonce is reported as a
            // verification failure.
            val nonceQueryItem:String? = response.data?.paymentMethodNonce
            if(nonceQueryItem != null){
                showThreeDsPopup(nonceQueryItem, subscription)
            }else{
                processError(ThreeDSecureVerificationException("Did not receive the payment nonce"))
            }

        }
    }

    /**
     * Builds a header, then either a "no payment methods" text or one holder per method in
     * paymentMethods order (active first), and always ends with the add button. Example: two
     * methods give four items.
     */
    private fun generatePaymentHolders() : List<ListItem>{
        val finalList = mutableListOf<ListItem>()
        if(paymentMethods.isNullOrEmpty()){
            val noPaymentMethodsAdded = TwoSimpleTextsHolder(
                R.string.payment_methods,
                R.string.no_payment_methods_added
            )
            finalList.add(noPaymentMethodsAdded)
        }else{
            finalList.add(TwoSimpleTextsHolder(R.string.payment_methods, null))
            paymentMethods!!.forEach{
                val paymentMethodHolder = PaymentMethodHolder(it)
                finalList.add(paymentMethodHolder)
            }
        }
        val addPaymentMethodButton = FilledButtonItem(textRes = R.string.add_payment_method)
        finalList.add(addPaymentMethodButton)
        return finalList
    }

    /**
     * Returns one or two SubscriptionInfoHolder items. When either plan is missing or both compare
     * equal, one holder marked current is shown. Otherwise the current plan is shown only if its
     * type differs from the pending one, followed by the pending plan with creation disabled and
     * activation visible. Example: current type "a" and pending type "b" give two holders; the
     * same type with a different expiry gives only the pending one.
     */
    private fun generateSubscriptionHolders(subscriptionInfo: FragmentedPaymentData.SubscriptionInfo?) : List<ListItem>{
        val finalList = mutableListOf<ListItem>()
        var currentSubscriptionToShow = currentSubscription
        val pendingSubscriptionToShow = pendingSubscription
        // On a trial, creating one is enabled unless isTrialExpired is false. Otherwise it is
        // enabled unless isSubscriptionExpired is false. A null subscriptionInfo enables it.
        // Example: isOnTrial=false with isSubscriptionExpired=false gives false, and isOnTrial=true
        // with isTrialExpired=null gives true.
        val enableCreateSubscription = if(subscriptionInfo?.isOnTrial == true){
            subscriptionInfo.isTrialExpired ?: true
        }else{
            subscriptionInfo?.isSubscriptionExpired ?: true
        }

        if(currentSubscriptionToShow == null || pendingSubscriptionToShow == null || currentSubscriptionToShow == pendingSubscriptionToShow){
            // Activation is offered only with an active payment method and at least one real plan,
            // so the placeholder built below never shows it.
            val isSubscriptionActivationVisible = currentActivatedPaymentMethod != null && (currentSubscriptionToShow != null || pendingSubscriptionToShow != null)
            if(currentSubscriptionToShow == null){
                currentSubscriptionToShow = if(pendingSubscriptionToShow == null){
                    // This placeholder has no type and no price. Its expiry is the trial's,
                    // falling back to the subscription's.
                    Subscription(null, null, subscriptionInfo?.trialExpiresAt ?: subscriptionInfo?.subscriptionExpiresAt)
                }else{
                    pendingSubscriptionToShow
                }
            }
            val currentSubscriptionHolder = SubscriptionInfoHolder(
                currentSubscriptionToShow!!,
                isCurrent = true,
                enableCreateSubscription,
                isSubscriptionActivationVisible
            )
            finalList.add(currentSubscriptionHolder)
        }else{
            if(currentSubscriptionToShow.type != pendingSubscriptionToShow.type){
                val currentSubscription = SubscriptionInfoHolder(currentSubscriptionToShow, isCurrent = true, enableCreateSubscription, false)
                finalList.add(currentSubscription)
            }
            val pendingSubscription = SubscriptionInfoHolder(pendingSubscriptionToShow, false, false, true)
            finalList.add(pendingSubscription)
        }
        return finalList
    }

    /**
     * Example: A (inactive), B (active) and C (active null) become [B, A, C], and B is the
     * activated method. Null items are dropped by mapNotNull. If several methods are active, the
     * first in server order is taken. A null list clears both fields.
     */
    private fun assignMappedPaymentMethods(graphqlPaymentMethods: List<FragmentedPaymentData.PaymentMethodItem?>?){
        val mappedPaymentMethodResponse = graphqlPaymentMethods?.mapNotNull { mapGraphqlPaymentMethodsResponse(it) }
        if(mappedPaymentMethodResponse != null){
            // active payment methods are listed first
            val activatedPaymentMethods = mappedPaymentMethodResponse.filter{ it.active == true}
            val deactivatedPaymentMethods = mappedPaymentMethodResponse.filter{ it.active != true}
            paymentMethods = activatedPaymentMethods + deactivatedPaymentMethods
            currentActivatedPaymentMethod = mappedPaymentMethodResponse.firstOrNull{ it.active == true}
        }else{
            paymentMethods = null
            currentActivatedPaymentMethod = null
        }
    }

    /**
     * A null plan maps to null, so missing data clears the stored plan.
     */
    private fun assignMappedSubscriptions(subscription: FragmentedSubscriptionPlan?, pendingSubscription: FragmentedSubscriptionPlan?){
        val mappedCurrentSubscription = mapGraphqlSubscriptionResponse(subscription)
        currentSubscription = mappedCurrentSubscription
        val mappedPendingSubscription = mapGraphqlSubscriptionResponse(pendingSubscription)
        this.pendingSubscription = mappedPendingSubscription
        // This overwrites any selection the user made through updateNewSelectedSubscription.
        _newSelectedSubscription.postValue(mappedPendingSubscription ?: mappedCurrentSubscription)
    }

    /**
     * Order matters: payment methods and plans must be assigned before the holders are built,
     * because both builders read those fields. Subscription holders come before payment-method
     * holders in the posted list.
     */
    private fun populateLiveData(companyData: FragmentedPaymentData?, graphqlSubscriptions: List<SubscriptionDataQuery.SubscriptionPlanItem?>? = null){
        threeDsPurpose = null
        val graphqlPaymentMethods = companyData?.paymentMethods
        assignMappedPaymentMethods(graphqlPaymentMethods)

        val subscription: FragmentedSubscriptionPlan? = companyData?.subscriptionPlan?.plan
        val pendingSubscription: FragmentedSubscriptionPlan? = companyData?.pendingSubscriptionPlan?.plan
        assignMappedSubscriptions(subscription, pendingSubscription)

        val allHolders = mutableListOf<ListItem>()
        val subscriptionHolders = generateSubscriptionHolders(companyData?.subscriptionInfo)
        allHolders.addAll(subscriptionHolders)
        val paymentMethodsHolders = generatePaymentHolders()
        allHolders.addAll(paymentMethodsHolders)

        _holders.postValue(allHolders)
        _subscriptionInfo.postValue(companyData?.subscriptionInfo)
        // the available plans are only loaded once
        if(graphqlSubscriptions != null && (_subscriptions.value.isNullOrEmpty())){
            // Null items and items without a plan are skipped.
            val mappedSubscriptionResponse = graphqlSubscriptions.mapNotNull { mapGraphqlSubscriptionResponse(it?.fragmentedSubscriptionPlan) }.toList()
            _subscriptions.postValue(mappedSubscriptionResponse)
        }
    }

    private fun mapGraphqlPaymentMethodsResponse(graphqlPaymentMethod: FragmentedPaymentData.PaymentMethodItem?) : PaymentMethod?{
        return if(graphqlPaymentMethod != null){
            PaymentMethod(
                graphqlPaymentMethod.id,
                graphqlPaymentMethod.type,
                graphqlPaymentMethod.details,
                graphqlPaymentMethod.isExpired,
                graphqlPaymentMethod.expiresAt,
                graphqlPaymentMethod.active
            )
        }else{
            null
        }
    }

    /**
     * Returns null for a null plan. The type's name is lowercased, so a name like ABC becomes abc,
     * and a missing type gives a null type. A price is built only when base, currency and total
     * are all non-null; for example, a plan without a currency has no price.
     */
    private fun mapGraphqlSubscriptionResponse(graphqlSubscription: FragmentedSubscriptionPlan?) : Subscription?{
        return if(graphqlSubscription != null){
            val planType = graphqlSubscription.type?.name?.lowercase()
            var price: Price? = null
            val priceValues = listOf(
                graphqlSubscription.base,
                graphqlSubscription.currency,
                graphqlSubscription.total
            )
            if(priceValues.none{it == null}){
                price = Price(
                    graphqlSubscription.base!!.toFloat(),
                    graphqlSubscription.currency!!,
                    graphqlSubscription.total!!.toFloat()
                )
            }
            Subscription(planType, price, graphqlSubscription.expires)
        }else{
            null
        }
    }

    /**
     * Serves the cached token immediately. Otherwise it fetches one and caches it only when
     * non-null, so a failed or empty response is retried on the next call. Calls made before the
     * first fetch completes each start their own request.
     */
    override fun getClientToken(callback: ClientTokenCallback) {
        val currentBraintreeToken = braintreeToken
        if(currentBraintreeToken != null){
            callback.onSuccess(currentBraintreeToken)
        }else{
            viewModelScope.launch {
                val response = try {
                    paymentsRepository.getBraintreeToken()
                }catch (e: ApolloException){
                    callback.onFailure(e)
                    return@launch
                }
                val token = response.data?.braintreeToken
                if(token != null){
                    braintreeToken = token
                    callback.onSuccess(token)
                }else{
                    callback.onFailure(IllegalStateException("An error has occurred while loading data"))
                }
            }
        }
    }

    /**
     * Clears any pending 3-D Secure purpose. When there is no content yet, or the first item is
     * the network error holder, the whole screen switches to Error. Otherwise the list stays, a
     * snack bar shows the message, and the state returns to Success so loading ends.
     */
    private fun processError(e:Exception){
        threeDsPurpose = null
        val holdersValue = holders.value
        // a full error screen only when no content is shown yet, otherwise a snack bar
        if(holdersValue.isNullOrEmpty() || holdersValue.first() is ErrorNetworkHolder){
            _paymentOverviewState.postValue(State.Error(e))
        }else{
            // Network exceptions get a generic text instead of their own message.
            val errorMessage = if(e is ApolloException){
                "An error has occurred while loading data"
            }else{
                e.message ?: "An error has occurred"
            }
            showErrorSnackBar(errorMessage)
            _paymentOverviewState.postValue(State.Success)
        }
    }

    /**
     * Passing null falls back to the pending plan, not the current one.
     */
    fun updateNewSelectedSubscription(subscription: Subscription?){
        _newSelectedSubscription.value = subscription ?: pendingSubscription
    }

    /**
     * Falls back to the pending plan's type when there is no current plan or it has no type.
     */
    val currentSubscriptionType: String?
        get() = currentSubscription?.type ?: pendingSubscription?.type

    /**
     * Falls back to the pending plan's type when nothing is selected or the selection has no type.
     */
    val newSelectedSubscriptionType: String?
        get() = newSelectedSubscription.value?.type ?: pendingSubscription?.type

    /**
     * Called by the UI when verification fails or is cancelled. It drops the stored purpose and
     * ends the Loading state left by start3DsProcess.
     */
    fun processThreeDsError(){
        threeDsPurpose = null
        _paymentOverviewState.postValue(State.Success)
    }

    /**
     * Receives the nonce and the plan to verify against.
     */
    var showThreeDsPopup: (nonce:String, subscription: Subscription)->Unit = {_,_ ->}

    /**
     * Invoked from processError with the message to show.
     */
    var showErrorSnackBar: (error: String)->Unit = {}

}
