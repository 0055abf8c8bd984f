/*
 * Shows a list of subscription plans and returns the user's choice, or a cancel, to the launching
 * activity as an activity result. onCreate inflates the layout, runs Dagger injection, wires the
 * list and pull-to-refresh, then asks the view model to load. The screen reacts to three view
 * model streams: list state switches between the progress bar and the list, a cancel event
 * finishes with RESULT_CANCELED, and a selection event finishes with RESULT_OK. Injection must run
 * before setupRecyclerView and updateSubscriptions, since both read lateinit fields that inject
 * fills.
 */
package com.cyvavan.app.features.changesubscription

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.tachocloud.app.R
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.core.extensions.toast
import com.cyvavan.app.features.changesubscription.dependency.DaggerChangeSubscriptionComponent
import com.cyvavan.app.features.changesubscription.ui.ChangeSubscriptionListAdapter
import com.cyvavan.app.features.changesubscription.ui.ChangeSubscriptionsListItemDecoration
import com.cyvavan.app.features.payments.PaymentsActivity
import com.cyvavan.app.features.subscriptions.api.dependency.DaggerSubscriptionApiComponent
import com.cyvavan.app.features.subscriptions.api.dependency.SubscriptionApiModule
import com.cyvavan.app.features.subscriptions.models.Subscription
import app.android.util.showTitleWithBack
import app.util2.applyProgressBar
import kotlinx.android.synthetic.main.activity_change_subscription.*

class ChangeSubscriptionActivity : BaseActivity() {

    // Filled by the Dagger inject call; reading it before injectDependencies throws
    // UninitializedPropertyAccessException.
    lateinit var changeSubscriptionListAdapter: ChangeSubscriptionListAdapter

    lateinit var viewModel: ChangeSubscriptionViewModel

    private fun injectDependencies() {
        // The subscription API component is built on the app-wide network component, and this
        // activity is handed to the factory before inject fills both lateinit fields.
        DaggerChangeSubscriptionComponent.factory()
                .create(
                        subscriptionApiComponent =
                        DaggerSubscriptionApiComponent.builder()
                                .networkComponent(App.instance.networkComponent)
                                .subscriptionApiModule(SubscriptionApiModule())
                                .build(),
                        userPreferences = App.instance.userPreferencesComponent.userPreferences,
                        changeSubscriptionActivity = this
                ).inject(this)
    }

    // Clearing isRefreshing stops any swipe spinner, so only the central progress bar shows while
    // loading.
    private fun renderLoadingState() {
        progressBar.visibility = View.VISIBLE
        swipeRefresh.visibility = View.GONE
        swipeRefresh.isRefreshing = false
    }

    // The toast appears only when the failure has a message, but the screen closes either way
    // without setting a result.
    private fun renderErrorState(error: ChangeSubscriptionViewModel.State.Error) {
        error.failure.message?.let { toast(it) }

        finish()
    }

    private fun renderSuccessState(success: ChangeSubscriptionViewModel.State.Success) {
        val changeSubscriptionItems = success.items

        changeSubscriptionListAdapter.submitList(changeSubscriptionItems)

        progressBar.visibility = View.GONE
        swipeRefresh.visibility = View.VISIBLE
        swipeRefresh.isRefreshing = false
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = changeSubscriptionListAdapter

        recyclerView.addItemDecoration(ChangeSubscriptionsListItemDecoration())

        // A pull-to-refresh repeats the same load, including any subscription passed in the launch
        // intent.
        swipeRefresh.setOnRefreshListener {
            updateSubscriptions()
        }
    }

    private fun updateSubscriptions() {
        try {
            // Yields null when the screen was launched without a subscription, because
            // launchIntent then adds no extra.
            val subscription: Subscription? = intent.getParcelableExtra(CHANGE_SUBSCRIPTION_EXTRA)
            viewModel.updateSubscriptionWith(subscription)
        } catch (t: Throwable) {
            // Falls back to loading without a preselected subscription
            viewModel.updateSubscriptionWith()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_subscription)
        supportActionBar?.let { it.showTitleWithBack(getString(R.string.change_subscription_plan)) }
        injectDependencies()
        progressBar.applyProgressBar(this, R.color.colorPrimary)
        setupRecyclerView()
        updateSubscriptions()

        // Observing with this activity as lifecycle owner ties state updates to the activity's
        // lifecycle.
        viewModel.state.observe(this, Observer { state ->
            when (state) {
                is ChangeSubscriptionViewModel.State.Loading -> renderLoadingState()
                is ChangeSubscriptionViewModel.State.Success -> renderSuccessState(state)
                is ChangeSubscriptionViewModel.State.Error -> renderErrorState(state)
            }
        })

        viewModel.cancelState.observe(this, Observer { isCancelled ->
            isCancelled ?: return@Observer

            // The screen finishes only when contentIfNotHandled yields a value; a null result
            // leaves it open.
            if (isCancelled.contentIfNotHandled != null) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        })

        viewModel.subscriptionSelectedState.observe(this, Observer { event ->
            event ?: return@Observer
            // The chosen subscription goes into the result intent, which the caller receives with
            // CHANGE_SUBSCRIPTION_REQUEST.
            event.contentIfNotHandled?.let {
                val data = PaymentsActivity.resultIntent(subscription = it)
                setResult(Activity.RESULT_OK, data)
                finish()
            }
        })
    }

    // The home item is the back arrow set up by showTitleWithBack; it closes the screen without
    // setting a result.
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item?.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)

    }

    companion object {

        /**
         * Key under which launchIntent stores the optional preselected subscription and
         * updateSubscriptions reads it back.
         */
        const val CHANGE_SUBSCRIPTION_EXTRA = "changed_subscription_extra"
        /**
         * Callers compare this request code in onActivityResult to recognise results from this
         * screen.
         */
        const val CHANGE_SUBSCRIPTION_REQUEST = 1557

        private fun launchIntent(activity: AppCompatActivity, subscription: Subscription? = null) =
                Intent(activity, ChangeSubscriptionActivity::class.java).apply {
                    // With a null subscription no extra is added at all, rather than a null extra.
                    subscription?.let { putExtra(CHANGE_SUBSCRIPTION_EXTRA, it) }
                }

        /**
         * Same as openWith with no subscription; the list then loads with nothing preselected.
         */
        fun open(activity: AppCompatActivity) {
            activity.startActivityForResult(launchIntent(activity), CHANGE_SUBSCRIPTION_REQUEST)
        }

        fun openWith(activity: AppCompatActivity, subscription: Subscription? = null) {
            activity.startActivityForResult(launchIntent(activity, subscription), CHANGE_SUBSCRIPTION_REQUEST)
        }
    }
}
