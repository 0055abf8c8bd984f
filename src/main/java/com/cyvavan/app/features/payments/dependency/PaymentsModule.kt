/*
 * Supplies the payments feature graph. The view model factory is built from the two repositories
 * and the preferences, and the view model is fetched through the activity's ViewModel store. The
 * list adapter is built from the activity's inflater plus a callback taken from that view model.
 * Every binding here is feature-scoped, so the adapter and the view model share one callback
 * instance.
 */
package com.cyvavan.app.features.payments.dependency

import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProviders
import com.cyvavan.app.core.dependency.scopes.FeatureScope
import com.cyvavan.app.features.payments.PaymentsActivity
import com.cyvavan.app.features.payments.PaymentsViewModel
import com.cyvavan.app.features.payments.api.repository.PaymentRepository
import com.cyvavan.app.features.payments.ui.PaymentsListAdapter
import com.cyvavan.app.features.subscriptions.api.repository.SubscriptionRepository
import app.preferences.UserPreferences
import dagger.Module
import dagger.Provides

@Module
class PaymentsModule {

	@FeatureScope
	@Provides
	internal fun paymentsViewModel(paymentsActivity: PaymentsActivity,
		factory: PaymentsViewModel.Factory): PaymentsViewModel {
		// ViewModelProviders returns the instance already stored for this activity when one
		// exists, so the factory runs only on first creation and the view model survives
		// configuration changes.
		return ViewModelProviders.of(paymentsActivity, factory).get(PaymentsViewModel::class.java)
	}

	@FeatureScope
	@Provides
	internal fun layoutInflater(paymentsActivity: PaymentsActivity): LayoutInflater {
		return paymentsActivity.layoutInflater
	}

	@FeatureScope
	@Provides
	internal fun paymentsViewModelFactory(paymentRepository: PaymentRepository,
		subscriptionRepository: SubscriptionRepository,
		userPreferences: UserPreferences): PaymentsViewModel.Factory {
		return PaymentsViewModel.Factory(
			paymentRepository,
			subscriptionRepository,
			userPreferences)
	}

	@FeatureScope
	@Provides
	internal fun paymentsCallback(paymentsViewModel: PaymentsViewModel): PaymentsListAdapter.PaymentsCallback {
		return paymentsViewModel.paymentsCallbackListener
	}

	@FeatureScope
	@Provides
	internal fun paymentsListAdapter(layoutInflater: LayoutInflater,
		paymentsCallback: PaymentsListAdapter.PaymentsCallback): PaymentsListAdapter {
		return PaymentsListAdapter(layoutInflater, paymentsCallback)
	}
}
