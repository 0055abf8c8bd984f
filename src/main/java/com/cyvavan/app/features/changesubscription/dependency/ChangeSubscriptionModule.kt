/*
 * Supplies the screen's objects in dependency order. The activity yields a layout inflater, and a
 * factory built from the repository and preferences lets ViewModelProviders return the activity's
 * view model. That view model also serves as the adapter's click callback. Every binding is
 * activity-scoped, so one component hands the same view model to the adapter and to getViewModel.
 */
package com.cyvavan.app.features.changesubscription.dependency

import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProviders
import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.features.changesubscription.ChangeSubscriptionActivity
import com.cyvavan.app.features.changesubscription.ChangeSubscriptionViewModel
import com.cyvavan.app.features.changesubscription.ui.ChangeSubscriptionListAdapter
import com.cyvavan.app.features.changesubscription.ui.ChangeSubscriptionListAdapter.ChangeSubscriptionCallback
import com.cyvavan.app.features.subscriptions.api.repository.SubscriptionRepository
import app.preferences.UserPreferences
import dagger.Module
import dagger.Provides

@Module
class ChangeSubscriptionModule {

    @Provides
    @ActivityScope
    internal fun changeSubcriptionViewModelFactory(
        subscriptionRepository: SubscriptionRepository,
        userPreferences: UserPreferences
    ): ChangeSubscriptionViewModel.Factory {
        // SubscriptionRepository is not provided in this module, so it must be exposed by the
        // SubscriptionApiComponent dependency.
        return ChangeSubscriptionViewModel.Factory(subscriptionRepository, userPreferences)
    }

    @Provides
    @ActivityScope
    internal fun changeSubscriptionListAdapter(
        layoutInflater: LayoutInflater,
        changeSubscriptionCallback: ChangeSubscriptionCallback
    ): ChangeSubscriptionListAdapter {
        return ChangeSubscriptionListAdapter(layoutInflater, changeSubscriptionCallback)
    }

    @Provides
    @ActivityScope
    internal fun changeSubscriptionViewModel(
        changeSubscriptionActivity: ChangeSubscriptionActivity,
        factory: ChangeSubscriptionViewModel.Factory
    ): ChangeSubscriptionViewModel {
        // ViewModelProviders keys the instance to the activity. An existing view model kept across
        // configuration changes is returned, and the factory is only used when none exists yet.
        return ViewModelProviders.of(changeSubscriptionActivity, factory)
            .get(ChangeSubscriptionViewModel::class.java)
    }

    @Provides
    @ActivityScope
    internal fun layoutInflater(changeSubscriptionActivity: ChangeSubscriptionActivity): LayoutInflater {
        return changeSubscriptionActivity.layoutInflater
    }

    @Provides
    @ActivityScope
    internal fun changeSubscriptionCallback(changeSubscriptionViewModel: ChangeSubscriptionViewModel): ChangeSubscriptionCallback {
        // This compiles only because the view model implements ChangeSubscriptionCallback, so
        // every list click goes straight to it.
        return changeSubscriptionViewModel
    }
}
