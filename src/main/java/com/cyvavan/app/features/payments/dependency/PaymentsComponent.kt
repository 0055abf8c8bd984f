/*
 * Dagger component for the payments feature, built through its factory from the network component,
 * with user preferences and the activity bound as instances. It injects the activity and exposes
 * the feature-scoped view model and list adapter, so repeated reads within one component return
 * the same objects.
 */
package com.cyvavan.app.features.payments.dependency

import com.cyvavan.app.core.dependency.scopes.FeatureScope
import com.cyvavan.app.dagger.network.NetworkComponent
import com.cyvavan.app.features.payments.PaymentsActivity
import com.cyvavan.app.features.payments.PaymentsViewModel
import com.cyvavan.app.features.payments.ui.PaymentsListAdapter
import app.preferences.UserPreferences
import dagger.BindsInstance
import dagger.Component

@FeatureScope
@Component(
	dependencies = [NetworkComponent::class],
	modules = [PaymentsModule::class]
)
interface PaymentsComponent {

	fun inject(paymentsActivity: PaymentsActivity)

	val viewModel: PaymentsViewModel

	val paymentsListAdapter: PaymentsListAdapter

	@Component.Factory
	interface Factory {

		fun create(
			networkComponent: NetworkComponent,
			@BindsInstance userPreferences: UserPreferences,
			@BindsInstance paymentsActivity: PaymentsActivity): PaymentsComponent
	}
}
