/*
 * Shows the user's payment list and subscription, and starts the flows that change them: the
 * drop-in payment screen, the change-subscription screen and a confirmation dialog for removing a
 * payment method. onCreate injects the view model and adapter, asks the view model to load
 * payments, then observes its state and one-shot event streams. Each stream either redraws the
 * list or launches another screen. Results from those screens come back through onActivityResult
 * and are passed to the view model, which then publishes new state for the same observers.
 */
package com.cyvavan.app.features.payments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.braintreepayments.api.dropin.DropInRequest
import com.braintreepayments.api.models.ThreeDSecureRequest
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.core.extensions.toast
import com.cyvavan.app.features.changesubscription.ChangeSubscriptionActivity
import com.cyvavan.app.features.payments.dependency.DaggerPaymentsComponent
import com.cyvavan.app.features.payments.ui.PaymentsListAdapter
import com.cyvavan.app.features.payments.ui.PaymentsListItemDecoration
import com.cyvavan.app.features.subscriptions.models.Subscription
import app.android.util.showTitleWithBack
import app.util2.applyProgressBar
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_payments.*

class PaymentsActivity : BaseActivity() {
    companion object {
        private const val DROP_IN_REQUEST_CODE = 1447
        private const val THREE_DS_SECURE_AMOUNT: String = "1.00"

        private const val SUBSCRIPTION_BUNDLE_EXTRA: String = "subscriptions_bundle"
        private const val CURRENT_SUBSCRIPTION_EXTRA: String = "current_subscription"

        /**
         * Puts the subscription directly on the intent under CURRENT_SUBSCRIPTION_EXTRA, the same
         * key onActivityResult reads for the change-subscription request code, unlike openWith,
         * which nests it inside a bundle.
         */
        fun resultIntent(
            subscription: Subscription
        ): Intent = Intent().apply {
            putExtra(
                CURRENT_SUBSCRIPTION_EXTRA,
                subscription
            )
        }

        /**
         * Starts the screen with no extras, so onCreate takes its fallback path and loads payments
         * without a subscription.
         */
        fun open(context: Context?) {
            context?.startActivity(
                Intent(
                    context,
                    PaymentsActivity::class.java
                )
            )
        }

        /**
         * The subscription is wrapped in a Bundle stored under SUBSCRIPTION_BUNDLE_EXTRA; onCreate
         * unwraps both levels with the same two keys. A null context starts nothing.
         */
        fun openWith(
            context: Context?,
            currentSubscription: Subscription
        ) {
            val subscriptionBundle = Bundle().apply {
                putParcelable(
                    CURRENT_SUBSCRIPTION_EXTRA,
                    currentSubscription
                )
            }

            val intent = Intent(
                context,
                PaymentsActivity::class.java
            ).apply {
                putExtra(
                    SUBSCRIPTION_BUNDLE_EXTRA,
                    subscriptionBundle
                )
            }

            context?.startActivity(intent)
        }
    }

    // Set only by injectDependencies; reading it before that call throws
    // UninitializedPropertyAccessException.
    @Inject lateinit var viewModel: PaymentsViewModel

    @Inject lateinit var paymentsListAdapter: PaymentsListAdapter

    // The generated component is built from the app-wide network component, the user preferences
    // and this activity, and then fills both @Inject fields.
    private fun injectDependencies() = DaggerPaymentsComponent.factory()
        .create(
            App.instance.networkComponent,
            App.instance.userPreferencesComponent.userPreferences,
            this
        ).inject(this)

    // Any error closes the screen, after showing the failure message if it has one.
    private fun renderErrorState(
        state: PaymentsViewModel.State.Error
    ) {
        state.failure.message?.let { message ->
            toast(
                text = message,
                duration = Toast.LENGTH_SHORT
            )
        }

        finish()
    }

    // The whole list container is hidden while loading, and its pull-to-refresh spinner is stopped
    // so that only the central progress bar shows.
    private fun renderLoadingState() {
        swipeRefresh.visibility = View.GONE
        swipeRefresh.isRefreshing = false
        progressBar.visibility = View.VISIBLE
    }

    private fun renderSuccessState(
        state: PaymentsViewModel.State.Success
    ) {
        swipeRefresh.visibility = View.VISIBLE
        // Stops the pull-to-refresh spinner started by a swipe once the refreshed list arrives.
        swipeRefresh.isRefreshing = false
        progressBar.visibility = View.GONE

        paymentsListAdapter.submitList(
            state.items
        )
    }


    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = paymentsListAdapter

        recyclerView.addItemDecoration(
            PaymentsListItemDecoration()
        )
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(
            requestCode,
            resultCode,
            data
        )

        // The switch is on the result code first, so an error result is handled the same way
        // whichever screen sent it.
        when (resultCode) {
            // Result code the drop-in screen reports errors with
            1 -> {
                val error =
                    data?.getSerializableExtra("com.braintreepayments.api.dropin.EXTRA_ERROR") as? Exception

                error?.localizedMessage?.let { message ->
                    toast(
                        text = message,
                        duration = Toast.LENGTH_LONG
                    )
                }
            }
            Activity.RESULT_OK -> {
                when (requestCode) {
                    // The returned intent goes to the view model unchanged; if the picker returned
                    // no data, nothing is updated.
                    DROP_IN_REQUEST_CODE -> {
                        data?.let {
                            viewModel.updatePaymentMethodFrom(
                                intent = it
                            )
                        }
                    }

                    // Request code of the change subscription screen
                    1557 -> {
                        // This may be null when the result has no data or no subscription, and it
                        // is passed on as is.
                        val updatedSubscription = data
                            ?.getParcelableExtra<Subscription>(
                                CURRENT_SUBSCRIPTION_EXTRA
                            )


                        viewModel.updateSubscription(
                            subscription = updatedSubscription
                        )
                    }
                }
            }
        }
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)

        // The layout must be set before any synthetic view such as progressBar or recyclerView is
        // touched below.
        setContentView(
            R.layout.activity_payments
        )

        supportActionBar?.let { actionBar ->
            actionBar.showTitleWithBack(
                title = getString(
                    R.string.payments
                )
            )
        }

        // Must run before setupRecyclerView and before any use of viewModel, since both depend on
        // the injected lateinit fields.
        injectDependencies()

        progressBar.applyProgressBar(
            this,
            R.color.colorPrimary
        )

        setupRecyclerView()

        // Without a subscription bundle, payments are loaded without a subscription
        try {
            // When the activity was started with open(), getBundleExtra returns null and the !!
            // throws, so control drops into the catch block.
            viewModel.updatePaymentsWith(
                subscription = intent.getBundleExtra(SUBSCRIPTION_BUNDLE_EXTRA)!!
                    .getParcelable<Subscription>(
                        CURRENT_SUBSCRIPTION_EXTRA
                    )
            )
        }
        catch (t: Throwable) {
            viewModel.updatePaymentsWith()
        }

        swipeRefresh.setOnRefreshListener {
            viewModel.refreshPayments()
        }

        // LiveData redelivers the latest state after a configuration change, so the screen redraws
        // without reloading.
        viewModel.state.observe(
            this,
            Observer { state ->
                when (state) {
                    is PaymentsViewModel.State.Loading -> renderLoadingState()
                    is PaymentsViewModel.State.Success -> renderSuccessState(state)
                    is PaymentsViewModel.State.Error -> renderErrorState(state)
                }
            }
        )

        viewModel.editSubscriptionState.observe(
            this,
            Observer { event ->
                if (event?.wasHandled() != true) {
                    ChangeSubscriptionActivity.openWith(
                        activity = this,
                        subscription = event
                            ?.getContentIfNotHandled()
                    )
                }
            }
        )

        viewModel.addPaymentMethodState.observe(
            this,
            Observer { event ->
                event?.let {
                    // getContentIfNotHandled returns the content only once, so the drop-in screen
                    // is not relaunched when the observer is re-attached.
                    event
                        .getContentIfNotHandled()
                        ?.let { (clientToken, customerId) ->
                            val threeDSecureRequest = ThreeDSecureRequest().also { request ->
                                request.amount(THREE_DS_SECURE_AMOUNT)
                                // An email is set on the verification request only when customerId
                                // is non-null.
                                customerId?.let { request.email(it) }
                                // Asks for version 2 of 3-D Secure verification, for the fixed
                                // THREE_DS_SECURE_AMOUNT of "1.00".
                                request.versionRequested("2")
                            }
                            // Combines the 3-D Secure request with the client token from the
                            // event; the result comes back to onActivityResult under
                            // DROP_IN_REQUEST_CODE.
                            DropInRequest().apply {
                                requestThreeDSecureVerification(true)
                                threeDSecureRequest(threeDSecureRequest)
                                clientToken(clientToken)
                            }
                                .getIntent(this)
                                .let { dropInIntent ->
                                    startActivityForResult(
                                        dropInIntent,
                                        DROP_IN_REQUEST_CODE
                                    )
                                }
                        }
                }
            }
        )

        viewModel.addSubscriptionPlanState.observe(
            this,
            Observer { event ->
                event
                    ?.getContentIfNotHandled()
                    ?.let {
                        // Only the arrival of the event matters here, so its content is ignored
                        // and the screen opens without a subscription.
                        ChangeSubscriptionActivity.open(
                            activity = this
                        )
                    }
            }
        )

        viewModel.removePaymentMethodState.observe(
            this,
            Observer { event ->
                event
                    ?.getContentIfNotHandled()
                    ?.let { paymentMethod ->
                        AlertDialog.Builder(
                            this,
                            R.style.Cyvavan_AlertDialog
                        ).apply {
                            // Removal happens only after the user confirms in this dialog;
                            // cancelling just dismisses it and leaves the payment method in place.
                            setMessage(
                                getString(
                                    R.string.payments_remove_payment_method
                                )
                            )
                            setPositiveButton(
                                getString(
                                    R.string.payments_yes_remove
                                )
                            ) { dialog, _ ->
                                viewModel.removePaymentMethod(
                                    paymentMethod = paymentMethod
                                )

                                dialog.dismiss()
                            }
                            setNegativeButton(
                                getString(
                                    R.string.payment_cancel
                                )
                            ) { dialog, _ ->
                                dialog.dismiss()
                            }
                            show()
                        }
                    }
            }
        )
    }

    override fun onOptionsItemSelected(
        item: MenuItem
    ): Boolean = if (item?.itemId == android.R.id.home) {
        finish()
        true
    } else super.onOptionsItemSelected(item)
}
