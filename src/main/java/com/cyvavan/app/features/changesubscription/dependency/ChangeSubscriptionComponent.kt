/*
 * Builds the activity-scoped Dagger graph for the change-subscription screen. The factory takes
 * the SubscriptionApiComponent as a dependency and binds the user preferences and the activity as
 * instances. ChangeSubscriptionModule then builds the view model and list adapter from these.
 */
package com.cyvavan.app.features.changesubscription.dependency

import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.features.changesubscription.ChangeSubscriptionActivity
import com.cyvavan.app.features.changesubscription.ChangeSubscriptionViewModel
import com.cyvavan.app.features.changesubscription.ui.ChangeSubscriptionListAdapter
import com.cyvavan.app.features.subscriptions.api.dependency.SubscriptionApiComponent
import app.preferences.UserPreferences
import dagger.BindsInstance
import dagger.Component

@Component(
    modules = [ChangeSubscriptionModule::class],
    dependencies = [
        SubscriptionApiComponent::class
    ]
)
@ActivityScope
interface ChangeSubscriptionComponent {

    fun getViewModel(): ChangeSubscriptionViewModel

    fun getChangeSubscriptionListAdapter(): ChangeSubscriptionListAdapter

    fun inject(changeSubscriptionActivity: ChangeSubscriptionActivity)

    @Component.Factory
    interface Factory {

        // Every argument must be supplied at creation. The bound activity is what the module uses
        // to get both the view model and the layout inflater.
        fun create(
            subscriptionApiComponent: SubscriptionApiComponent,
            @BindsInstance userPreferences: UserPreferences,
            @BindsInstance changeSubscriptionActivity: ChangeSubscriptionActivity
        ): ChangeSubscriptionComponent
    }
}
