/*
 * Dagger module that wires the subscription screen for each activity. The layout inflater comes
 * from the activity. A factory built from the repository and preferences creates
 * SubscriptionViewModel through the ViewModel provider. That same view model is then handed to
 * SubscriptionListAdapter as its callback, so actions from the list reach the view model.
 */
package com.cyvavan.app.features.subscriptions.dependency

import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProviders
import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.features.subscriptions.SubscriptionActivity
import com.cyvavan.app.features.subscriptions.SubscriptionViewModel
import com.cyvavan.app.features.subscriptions.api.repository.SubscriptionRepository
import com.cyvavan.app.features.subscriptions.ui.SubscriptionListAdapter
import dagger.Module
import dagger.Provides
import app.preferences.UserPreferences

@Module
class SubscriptionModule {

    @ActivityScope
    @Provides
    internal fun layoutInflater(subscriptionActivity: SubscriptionActivity): LayoutInflater =
        subscriptionActivity.layoutInflater

    @ActivityScope
    @Provides
    internal fun subscriptionViewModelFactory(
        subscriptionRepository: SubscriptionRepository,
        userPreferences: UserPreferences
    ): SubscriptionViewModel.Factory {
        return SubscriptionViewModel.Factory(subscriptionRepository, userPreferences)
    }

    @ActivityScope
    @Provides
    internal fun subscriptionViewModel(
        subscriptionActivity: SubscriptionActivity,
        subscriptionViewModelFactory: SubscriptionViewModel.Factory
    ): SubscriptionViewModel {
        // ViewModelProviders keeps the view model in the activity's store. A recreated activity
        // gets the stored instance back, and the factory runs only when none is stored yet.
        return ViewModelProviders.of(subscriptionActivity, subscriptionViewModelFactory).get(SubscriptionViewModel::class.java)
    }

    @ActivityScope
    @Provides
    internal fun subscriptionCallback(
        subscriptionViewModel: SubscriptionViewModel
    ): SubscriptionListAdapter.SubscriptionCallback {
        // The view model itself implements the adapter's callback, so one object serves both roles
        // and the adapter talks straight to it.
        return subscriptionViewModel
    }

    @ActivityScope
    @Provides
    internal fun subscriptionListAdapter(
        layoutInflater: LayoutInflater,
        subscriptionCallback: SubscriptionListAdapter.SubscriptionCallback
    ): SubscriptionListAdapter {
        return SubscriptionListAdapter(
            layoutInflater,
            subscriptionCallback
        )
    }
}
