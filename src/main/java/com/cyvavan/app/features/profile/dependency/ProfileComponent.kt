/*
 * Dagger component that lives for one profile fragment. Its factory takes the network dependency
 * component, with the fragment and user preferences bound as instances, and inject fills the
 * fragment from ProfileModule.
 */
package com.cyvavan.app.features.profile.dependency

import com.cyvavan.app.core.dependency.scopes.FragmentScope
import com.cyvavan.app.features.profile.ProfileFragment
import dagger.BindsInstance
import dagger.Component
import app.network.RetrofitProvider
import app.preferences.UserPreferences

@FragmentScope
@Component(
    modules = [ProfileModule::class],
    dependencies = [RetrofitProvider::class]
)
interface ProfileComponent {

    @Component.Factory
    interface Factory {
        fun create(
            networkComponent: RetrofitProvider,
            @BindsInstance profileFragment: ProfileFragment,
            @BindsInstance userPreferences: UserPreferences
        ): ProfileComponent
    }

    /**
     * Providers run only when this is called, so an unsupported user role or type fails here.
     */
    fun inject(fragment: ProfileFragment)
}
