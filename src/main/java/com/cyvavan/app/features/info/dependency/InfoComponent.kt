package com.cyvavan.app.features.info.dependency

import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.features.info.InfoActivity
import dagger.BindsInstance
import dagger.Component
import app.network.RetrofitProvider
import app.preferences.UserPreferences

@ActivityScope
@Component(modules = [InfoModule::class], dependencies = [RetrofitProvider :: class, UserPreferences::class])
interface InfoComponent {

    fun inject(info : InfoActivity)

    /**
     * The activity is bound directly; RetrofitProvider and UserPreferences are component
     * dependencies that only supply the provisions they expose.
     */
    @Component.Factory
    interface Factory {
        fun create(
            networkComponent: RetrofitProvider,
            @BindsInstance activity: InfoActivity,
            userPreferences: UserPreferences
        ): InfoComponent
    }
}
