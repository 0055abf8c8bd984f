/*
 * Dagger component for the subscription screen, scoped to one activity. It takes the API component
 * as a dependency and binds the preferences and the activity at creation, then injects the
 * activity and exposes the list adapter and view model.
 */
package com.cyvavan.app.features.subscriptions.dependency

import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.features.subscriptions.SubscriptionActivity
import com.cyvavan.app.features.subscriptions.SubscriptionViewModel
import com.cyvavan.app.features.subscriptions.api.dependency.SubscriptionApiComponent
import com.cyvavan.app.features.subscriptions.ui.SubscriptionListAdapter
import dagger.BindsInstance
import dagger.Component
import app.preferences.UserPreferences

@ActivityScope
@Component(
    dependencies = [SubscriptionApiComponent::class],
    modules = [SubscriptionModule::class]
)
interface SubscriptionComponent {

    @Component.Factory
    interface Factory {
        /**
         * SubscriptionModule needs SubscriptionRepository, and nothing here binds it, so
         * subscriptionApiComponent has to expose it.
         */
        fun create(
            subscriptionApiComponent: SubscriptionApiComponent,
            @BindsInstance userPreferences: UserPreferences,
            @BindsInstance subscriptionActivity: SubscriptionActivity
        ): SubscriptionComponent
    }

    /**
     * Within one component instance, the activity and the two getters share the same
     * activity-scoped objects.
     */
    fun inject(subscriptionActivity: SubscriptionActivity)

    fun getSubscriptionListAdapter(): SubscriptionListAdapter

    fun getViewModel(): SubscriptionViewModel
}
