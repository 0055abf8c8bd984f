/*
 * Builds its dependency graph on creation, binds the list to the subscription view model and
 * reacts to its states. Loading shows only the progress bar. Success submits the items and shows
 * the swipe-refresh list. Error toasts the failure message and closes the screen. onCreate must
 * find the views and inject before setupRecyclerView and the observers run, because both use
 * lateinit fields. The first load is requested at the end of onCreate; later loads come from
 * swipe-to-refresh.
 */
package com.cyvavan.app.features.subscriptions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.android.util.showTitleWithBack
import com.cyvavan.app.App
import com.cyvavan.app.base.BaseActivity
import com.cyvavan.app.core.extensions.toast
import com.cyvavan.app.features.subscriptions.api.dependency.DaggerSubscriptionApiComponent
import com.cyvavan.app.features.subscriptions.api.dependency.SubscriptionApiModule
import com.cyvavan.app.features.subscriptions.dependency.DaggerSubscriptionComponent
import com.cyvavan.app.features.subscriptions.ui.SubscriptionListAdapter
import com.cyvavan.app.features.subscriptions.ui.SubscriptionListItemDecoration
import com.tachocloud.app.R

/**
 * Shows the subscription plans to a driver whose trial has not started yet (reached from
 * PaymentsRouter). The plans come from the server; a plan cannot be changed here.
 */
class SubscriptionActivity : BaseActivity() {

    /**
     * Filled during injectDependencies; because it is lateinit, reading it earlier throws.
     */
    lateinit var viewModel: SubscriptionViewModel

    lateinit var subscriptionListAdapter: SubscriptionListAdapter

    private lateinit var progressBar: ProgressBar
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var recyclerView: RecyclerView

    private fun injectDependencies() {
        // A new API component is built each time the activity is created, on top of the app-wide
        // network component. inject then fills the lateinit fields.
        DaggerSubscriptionComponent.factory()
            .create(
                subscriptionApiComponent = DaggerSubscriptionApiComponent.builder()
                    .networkComponent(App.instance.networkComponent)
                    .subscriptionApiModule(SubscriptionApiModule())
                    .build(),
                userPreferences = App.instance.userPreferencesComponent.userPreferences,
                subscriptionActivity = this
            ).inject(this)
    }

    private fun renderLoadingState() {
        progressBar.visibility = View.VISIBLE
        swipeRefresh.visibility = View.GONE
        // The refresh spinner is also cleared, so a pull-to-refresh that ends in a loading state
        // does not leave it spinning.
        swipeRefresh.isRefreshing = false
    }

    private fun renderErrorState(error: SubscriptionViewModel.State.Error) {
        // A failure with no message closes the screen without any toast.
        error.failure.message?.let { toast(it) }
        finish()
    }

    private fun renderSuccessState(success: SubscriptionViewModel.State.Success) {
        subscriptionListAdapter.submitList(success.items)
        progressBar.visibility = View.GONE
        swipeRefresh.visibility = View.VISIBLE
        // Stops the spinner started by a pull, if there was one.
        swipeRefresh.isRefreshing = false
    }

    private fun setupRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = subscriptionListAdapter
        recyclerView.addItemDecoration(SubscriptionListItemDecoration())
        swipeRefresh.setOnRefreshListener {
            viewModel.refreshSubscriptions()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription)
        progressBar = findViewById(R.id.progressBar)
        swipeRefresh = findViewById(R.id.swipeRefresh)
        recyclerView = findViewById(R.id.recyclerView)
        supportActionBar?.showTitleWithBack(getString(R.string.subscription_plans))
        injectDependencies()
        setupRecyclerView()

        viewModel.state.observe(this, Observer { state ->
            when (state) {
                is SubscriptionViewModel.State.Loading -> renderLoadingState()
                is SubscriptionViewModel.State.Success -> renderSuccessState(state)
                is SubscriptionViewModel.State.Error -> renderErrorState(state)
            }
        })

        // The toast appears only when contentIfNotHandled returns non-null content; a null event
        // or null content shows nothing.
        viewModel.subscriptionCantBeChangedState.observe(this, Observer { event ->
            event?.contentIfNotHandled?.let {
                toast(getString(R.string.subscription_cant_be_changed))
            }
        })

        // The initial load runs on every onCreate, including when the activity is re-created.
        viewModel.refreshSubscriptions()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        // The toolbar's up arrow, set up by showTitleWithBack, just finishes the activity.
        android.R.id.home -> {
            finish()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    companion object {

        /**
         * Starts the screen with no extras.
         */
        fun open(context: Context) {
            context.startActivity(Intent(context, SubscriptionActivity::class.java))
        }
    }
}
