/*
 * Exposes the profile-details provider for one feature scope. The factory takes the network
 * component, whose exposed bindings feed the module, and binds the given UserPreferences into the
 * graph.
 */
package com.cyvavan.app.features.profiledetails.api.dependency

import app.preferences.UserPreferences
import com.cyvavan.app.core.dependency.scopes.FeatureScope
import com.cyvavan.app.dagger.network.NetworkComponent
import com.cyvavan.app.features.profiledetails.api.provider.IProfileDetailsProvider
import dagger.BindsInstance
import dagger.Component

@FeatureScope
@Component(
    dependencies = [NetworkComponent::class],
    modules = [ProfileDetailsApiModule::class]
)
interface ProfileDetailsApiComponent {

    @Component.Factory
    interface Factory {

        fun create(
            networkComponent: NetworkComponent,
            @BindsInstance userPreferences: UserPreferences
        ): ProfileDetailsApiComponent
    }

    fun getProfileDetaisProvider(): IProfileDetailsProvider
}
