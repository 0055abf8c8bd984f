/*
 * Dagger activity-scoped component that joins WLRegisterModule with the bindings exposed by
 * NetworkComponent. Its factory binds the activity and UserPreferences as instances, so the module
 * can take them as parameters.
 */
package com.cyvavan.app.features.register.wl

import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.dagger.network.NetworkComponent
import app.preferences.UserPreferences
import dagger.BindsInstance
import dagger.Component

@ActivityScope
@Component(
    modules = [WLRegisterModule::class],
    dependencies = [NetworkComponent::class]
)
interface WLRegisterComponent{

    @Component.Factory
    interface Factory {
        fun create(
            networkComponent: NetworkComponent,
            @BindsInstance activity: WLRegisterActivity,
            @BindsInstance userPreferences: UserPreferences
        ): WLRegisterComponent
    }

    fun inject(activity: WLRegisterActivity)
}
