/*
 * Shows the user's payment methods and subscription info in a list, and runs the Braintree drop-in
 * for adding a card and the 3-D Secure check used while activating one. Screen state and list
 * items come from a PaymentsViewModel shared with the activity. Each time a list is emitted, the
 * fragment attaches click and switch listeners to the items, and those listeners either navigate
 * or call back into the view model. The view model can start the 3-D Secure flow or show a
 * snackbar through two lambdas the fragment installs in onViewCreated and swaps for no-ops in
 * onDestroy. Braintree results come back through the DropInListener and ThreeDSecureListener
 * callbacks.
 */
package com.cyvavan.app.features.payments.privatepayments.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import app.dashboard.items.ErrorNetworkHolder
import app.dashboard.items.FilledButtonItem
import app.dashboard.items.PaymentMethodHolder
import app.dashboard.items.SubscriptionInfoHolder
import adapters.FlexibleItemAdapter
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.DropInClient
import com.braintreepayments.api.DropInListener
import com.braintreepayments.api.DropInResult
import com.braintreepayments.api.ThreeDSecureClient
import com.braintreepayments.api.ThreeDSecureListener
import com.braintreepayments.api.ThreeDSecureRequest
import com.braintreepayments.api.ThreeDSecureResult
import com.braintreepayments.api.DropInRequest
import com.braintreepayments.api.UserCanceledException
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.core.extensions.errorSnack
import com.cyvavan.app.features.payments.privatepayments.PaymentsViewModel
import com.cyvavan.app.features.subscriptions.models.Subscription
import kotlinx.android.synthetic.main.fragment_payment_overview.*
import app.android.util.navigateIfCurrent
import v2.ListItem

class PaymentOverviewFragment : Fragment(), DropInListener, ThreeDSecureListener {

    /**
     * The three clients are created in onCreate through setupBraintreeClients, so touching any of
     * them before that throws.
     */
    private lateinit var braintreeClient: BraintreeClient
    private lateinit var threeDSecureClient: ThreeDSecureClient
    private lateinit var dropInClient: DropInClient

    /**
     * The view model is scoped to the activity and can outlive this fragment, which is why
     * onDestroy replaces the callbacks installed on it.
     */
    private val viewModel: PaymentsViewModel by activityViewModels()

    private val adapter = FlexibleItemAdapter<ListItem>()

    private fun setupBraintreeClients() {
        // The view model is passed to both BraintreeClient and DropInClient, and this fragment is
        // registered as listener on the 3-D Secure and drop-in clients, so their outcomes reach
        // the override methods below.
        braintreeClient = BraintreeClient(requireContext(), viewModel)
        threeDSecureClient = ThreeDSecureClient(this, braintreeClient).apply {
            setListener(this@PaymentOverviewFragment)
        }
        dropInClient = DropInClient(this, viewModel).apply {
            setListener(this@PaymentOverviewFragment)
        }
    }

    private fun setupObservers() {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // synthetic view references used here stay valid.
        viewModel.paymentOverviewState.observe(viewLifecycleOwner) {
            when (it) {
                is PaymentsViewModel.State.Success -> {
                    showRecyclerView()
                }
                is PaymentsViewModel.State.Loading -> {
                    showLoading()
                }
                is PaymentsViewModel.State.Error -> {
                    showErrorView()
                }
                else -> {}
            }
            // The refresh spinner is cleared for every state, including those that fall into the
            // empty else branch.
            payments_swipe_refresh.isRefreshing = false
        }

        viewModel.holders.observe(viewLifecycleOwner) { items ->
            adapter.setItems(items)

            items.forEach {
                when (it) {
                    is PaymentMethodHolder -> {
                        // A missing payment method id is passed on as an empty string, here and in
                        // the other navigation arguments below.
                        it.onClickListener = View.OnClickListener { view ->
                            navigateIfCurrent(
                                PaymentOverviewFragmentDirections.actionOpenRemovePaymentConfirmDialogFragment(
                                    it.paymentMethod.id ?: ""
                                )
                            )
                        }

                        it.onCheckedChangeListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
                            if (isChecked) {
                                if (viewModel.currentActivatedPaymentMethod != null) {
                                    // Immediately un-check this switch, another paymentMethod is already active
                                    viewModel.startActivatePaymentMethodProcess(it.paymentMethod.id ?: "")
                                    // The listener is detached before the switch is reverted;
                                    // otherwise setting isChecked to false would fire this
                                    // listener again with false and call deactivatePaymentMethod
                                    // for the method being activated.
                                    buttonView.setOnCheckedChangeListener(null)
                                    buttonView.isChecked = false
                                    buttonView.setOnCheckedChangeListener(it.onCheckedChangeListener)

                                } else {
                                    // If there is no other paymentMethod active, open subscription select fragment
                                    navigateIfCurrent(
                                        PaymentOverviewFragmentDirections.actionPaymentsOverviewFragmentToSubscriptionSelectFragment(
                                            it.paymentMethod.id ?: ""
                                        )
                                    )
                                }
                            } else {
                                // Unchecking a switch deactivates that payment method directly,
                                // without any confirmation step.
                                viewModel.deactivatePaymentMethod(it.paymentMethod.id ?: "")
                            }
                        }
                    }
                    is SubscriptionInfoHolder -> {
                        // Opens subscription selection for the currently active payment method, or
                        // with an empty id when none is active.
                        it.clickListener = View.OnClickListener {
                            navigateIfCurrent(
                                PaymentOverviewFragmentDirections.actionPaymentsOverviewFragmentToSubscriptionSelectFragment(
                                    (viewModel.currentActivatedPaymentMethod?.id
                                        ?: "")
                                )
                            )
                        }
                    }
                    is FilledButtonItem -> {
                        it.clickListener = View.OnClickListener {
                            startAddPaymentMethodProcess()
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    private fun showErrorSnackBar(message: String) {
        payment_overview_container.errorSnack(message)
    }

    private fun showErrorView() {
        // The error view replaces every list item with a single ErrorNetworkHolder and keeps the
        // swipe layout visible, so the user can pull to retry.
        adapter.removeAllItems()
        adapter.appendItem(ErrorNetworkHolder())

        payments_swipe_refresh.visibility = View.VISIBLE
        progress_bar.visibility = View.GONE
    }

    private fun showLoading() {
        payments_swipe_refresh.visibility = View.GONE
        progress_bar.visibility = View.VISIBLE
    }

    private fun showRecyclerView() {
        payments_swipe_refresh.visibility = View.VISIBLE
        progress_bar.visibility = View.GONE
    }

    private fun startAddPaymentMethodProcess() {
        // A default request with no extra options.
        val dropInRequest = DropInRequest()

        dropInClient.launchDropIn(dropInRequest)
    }

    private fun startThreeDSecureFlow(threeDSecureNonce: String, selectedSubscription: Subscription) {
        val threeDSecureRequest = ThreeDSecureRequest().apply {
            nonce = threeDSecureNonce
            // The amount comes from the subscription's price total as text, for example a total of
            // 9.99 gives "9.99". When the price or its total is null, the fixed fallback amount is
            // used.
            amount = selectedSubscription.price?.total?.toString() ?: THREE_DS_SECURE_AMOUNT

            // The email is only set when one is stored in user preferences.
            App.instance
                .userPreferencesComponent
                .userPreferences
                .getEmail()
                ?.let {
                    email = it
                }

            versionRequested = ThreeDSecureRequest.VERSION_2
        }

        // requireActivity throws when the fragment is detached. Without an activity nothing
        // happens, and the view model is not told about it.
        if (activity != null) {
            threeDSecureClient.performVerification(requireActivity(), threeDSecureRequest) { threeDSecureLookup, threeDSecureError ->
                threeDSecureError?.let {
                    val errorMessage = it.message

                    // An error with a message stops the flow here. An error whose message is
                    // null falls through to the lookup check below only when a lookup is present.
                    errorMessage?.let {
                        payment_overview_container.errorSnack(errorMessage)
                        viewModel.processThreeDsError()
                        return@performVerification
                    }

                    if (threeDSecureLookup == null) {
                        viewModel.processThreeDsError()
                        return@performVerification
                    }
                }

                // The lookup is only continued while the fragment is still attached.
                if (threeDSecureLookup != null && activity != null) {
                    threeDSecureClient.continuePerformVerification(requireActivity(), threeDSecureRequest, threeDSecureLookup)
                }
            }
        }

    }

    companion object {
        /**
         * The amount sent for 3-D Secure when the selected subscription has no price total.
         */
        private const val THREE_DS_SECURE_AMOUNT = "1.00"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupBraintreeClients()
    }

    override fun onDestroy() {
        // The view model is activity-scoped, so the no-op callbacks keep it from calling into this
        // fragment's views after the fragment is gone.
        viewModel.showThreeDsPopup = { _, _ -> }
        viewModel.showErrorSnackBar = { _ -> }
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_payment_overview, container, false)
    }

    override fun onDropInFailure(error: Exception) {
        // A UserCanceledException ends the drop-in without any message to the user.
        if (error !is UserCanceledException) {
            showErrorSnackBar(getString(R.string.an_error_occurred_add_payment_method))
        }
    }

    override fun onDropInSuccess(dropInResult: DropInResult) {
        // A missing nonce is reported with the same message as a drop-in failure, and no payment
        // method is added.
        dropInResult.paymentMethodNonce
            ?.string
            ?.let {
                viewModel.addPaymentMethod(it)
            } ?: showErrorSnackBar(getString(R.string.an_error_occurred_add_payment_method))
    }

    override fun onThreeDSecureFailure(error: Exception) {
        // A UserCanceledException shows no snackbar, but the view model is still told the 3-D Secure
        // step failed.
        if (error !is UserCanceledException) {
            showErrorSnackBar(error.message ?: getString(R.string.an_error_occurred_during_operation))
        }

        viewModel.processThreeDsError()
    }

    override fun onThreeDSecureSuccess(threeDSecureResult: ThreeDSecureResult) {
        // A result without a tokenized card is treated like a failure: the user sees an error and
        // the view model's 3-D Secure error handling runs.
        threeDSecureResult.tokenizedCard
            ?.string
            ?.let {
                viewModel.continueOperationAfterThreeDs(it)
            } ?: run {
            showErrorSnackBar(getString(R.string.an_error_occurred_during_operation))
            viewModel.processThreeDsError()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These callbacks are installed here, after the view exists, because both of them use
        // views from the layout.
        viewModel.showThreeDsPopup = { threeDSecureNonce, selectedSubscription ->
            startThreeDSecureFlow(threeDSecureNonce, selectedSubscription)
        }
        viewModel.showErrorSnackBar = { message ->
            showErrorSnackBar(message)
        }

        payments_swipe_refresh.run {
            setOnRefreshListener {
                // A pull-to-refresh fetches the data again; the spinner is stopped by the state
                // observer once a new state arrives.
                viewModel.fetchSubscriptionData()
            }
            setColorSchemeColors(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.colorPrimary
                )
            )
        }

        // The same adapter instance is reattached every time the view is recreated.
        payments_recycler_view.adapter = adapter

        // Observers are registered after the adapter is attached, so the first emitted items go
        // into an adapter that is already on screen.
        setupObservers()
    }
}
