/*
 * Dagger component for one activity scope: the factory binds the activity and the user preferences
 * as instances, and inject fills the activity from MyProfileModule's bindings.
 */
package com.cyvavan.app.features.myprofile.dependency

import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.features.myprofile.MyProfileActivity
import dagger.BindsInstance
import dagger.Component
import app.preferences.UserPreferences

@ActivityScope
@Component(modules = [MyProfileModule::class])
internal interface MyProfileComponent {

    @Component.Factory
    interface Factory {
        fun create(
            @BindsInstance activity: MyProfileActivity,
            @BindsInstance userPreferences: UserPreferences
        ): MyProfileComponent
    }

    fun inject(activity: MyProfileActivity)
}
