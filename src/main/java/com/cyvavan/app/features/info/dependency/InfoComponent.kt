/*
 * Dagger component for the info screen. Its factory takes the network component and user
 * preferences as dependencies and binds the InfoActivity instance. InfoModule can then build the
 * view model from these before inject fills the activity.
 */
package com.cyvavan.app.features.info.dependency

import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.features.info.InfoActivity
import dagger.BindsInstance
import dagger.Component
import com.cyvavan.app.dagger.network.NetworkComponent
import app.preferences.UserPreferences

@ActivityScope
@Component(modules = [InfoModule::class], dependencies = [NetworkComponent :: class, UserPreferences::class])
interface InfoComponent {

    fun inject(info : InfoActivity)

    @Component.Factory
    interface Factory {
        fun create(
            networkComponent: NetworkComponent,
            @BindsInstance activity: InfoActivity,
            userPreferences: UserPreferences
        ): InfoComponent
    }
}
