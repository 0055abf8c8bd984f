/*
 * Shows the subscriptions held by the activity-scoped PaymentsViewModel, lets the user pick one,
 * and starts a plan change using the payment method from the navigation arguments. On each
 * subscriptions emission, an observer builds a new list adapter. A second observer enables or
 * disables the continue button based on the selected subscription. The enter transition is
 * postponed until the parent view is about to draw. Both buttons pop back to the previous
 * destination.
 */
package com.cyvavan.app.features.payments.privatepayments.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.tachocloud.app.R
import com.cyvavan.app.features.payments.privatepayments.PaymentsViewModel
import com.cyvavan.app.features.subscriptions.models.Subscription

/**
 * Subscription select screen
 */
class SubscriptionSelectFragment : Fragment() {

    /**
     * Scoped to the hosting activity, so the selection and the started plan change outlive this
     * fragment and are visible to the screen navigated back to.
     */
    internal val viewModel: PaymentsViewModel by activityViewModels()
    private val args: SubscriptionSelectFragmentArgs by navArgs()

    private lateinit var adapter: SubscriptionSelectAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_subscription_select, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Held until the parent's pre-draw callback below, so the transition runs only after the
        // list and buttons are laid out.
        postponeEnterTransition()

        // Both observers use viewLifecycleOwner, so they stop delivering when this view is
        // destroyed.
        setupObservers()

        requireView().findViewById<Button>(R.id.subscription_select_continue).apply {
            setOnClickListener {
                val paymentMethod = args.paymentMethod
                // Read from the view model at click time rather than from the adapter, so it
                // reflects the latest selection.
                val newSubscriptionType = viewModel.newSelectedSubscriptionType!!

                viewModel.startChangeSubscriptionPlanProcess(paymentMethod, newSubscriptionType)
                // The process is started before popping back; the activity-scoped view model keeps
                // it running after this fragment is gone.
                findNavController().navigateUp()
            }
        }

        requireView().findViewById<Button>(R.id.subscription_select_back).apply {
            setOnClickListener {
                findNavController().navigateUp()
            }
        }

        (view.parent as? ViewGroup)?.doOnPreDraw {
            startPostponedEnterTransition()
        }
    }

    private fun setupObservers() {
        // Every emission replaces the adapter and passes in the view model's selected type as the
        // current one. Item clicks go back to the view model, which then drives the
        // newSelectedSubscription observer below.
        viewModel.subscriptions.observe(viewLifecycleOwner) { subscriptions ->
            adapter = SubscriptionSelectAdapter(
                subscriptions = subscriptions,
                currentSubscriptionType = viewModel.newSelectedSubscriptionType,
                onSubscriptionClickListener = { newSelectedSubscription: Subscription ->
                    viewModel.updateNewSelectedSubscription(newSelectedSubscription)
                }
            )

            val subscriptionsList = requireView().findViewById<RecyclerView>(R.id.subscription_select_list)
            subscriptionsList.adapter = adapter
        }

        viewModel.newSelectedSubscription.observe(viewLifecycleOwner) { newSelectedSubscription ->
            if (newSelectedSubscription == null) {
                // With no selection there is nothing to change to, so continue stays disabled.
                requireView().findViewById<Button>(R.id.subscription_select_continue).isEnabled = false
            } else {
                // Button is enabled when user selects a subscription different than the current one
                requireView().findViewById<Button>(R.id.subscription_select_continue).isEnabled =
                    newSelectedSubscription.type != viewModel.currentSubscriptionType
            }
        }
    }
}
