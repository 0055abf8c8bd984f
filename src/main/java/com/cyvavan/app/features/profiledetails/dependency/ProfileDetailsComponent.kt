/*
 * Builds the activity-scoped graph for the profile details screen from ProfileDetailsApiComponent
 * and ProfileDetailsModule, then injects it into ProfileDetailsActivity.
 */
package com.cyvavan.app.features.profiledetails.dependency

import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.features.profiledetails.ProfileDetailsActivity
import com.cyvavan.app.features.profiledetails.api.dependency.ProfileDetailsApiComponent
import dagger.BindsInstance
import dagger.Component

@ActivityScope
@Component(
    dependencies = [ProfileDetailsApiComponent::class],
    modules = [ProfileDetailsModule::class]
)
interface ProfileDetailsComponent {

    @Component.Factory
    interface Factory {

        /**
         * Dagger matches bindings by type, so the languages list bound here is what
         * ProfileDetailsModule receives as its countries parameter.
         */
        fun create(
            profileDetailsApiComponent: ProfileDetailsApiComponent,
            @BindsInstance activity: ProfileDetailsActivity,
            @BindsInstance languages: List<Pair<String, String>>
        ): ProfileDetailsComponent
    }

    fun inject(activity: ProfileDetailsActivity)
}
