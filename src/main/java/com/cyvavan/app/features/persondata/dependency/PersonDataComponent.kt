/*
 * Builds the activity-scoped graph for the person-data screen. Its factory takes the API component
 * as a dependency and binds the preferences and activity instances. PersonDataModule uses these to
 * build the router and view model exposed here, which are also injected into the activity and the
 * form fragment.
 */
package com.cyvavan.app.features.persondata.dependency

import app.preferences.UserPreferences
import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.features.payments.PaymentsRouter
import com.cyvavan.app.features.persondata.PersonDataActivity
import com.cyvavan.app.features.persondata.PersonDataFormFragment
import com.cyvavan.app.features.persondata.PersonDataViewModel
import com.cyvavan.app.features.persondata.api.dependency.PersonApiComponent
import dagger.BindsInstance
import dagger.Component

/**
 * PersonDataModule needs a PersonDataRepository, which no module here binds, so PersonApiComponent
 * has to expose it as a provision.
 */
@ActivityScope
@Component(
        dependencies = [
            PersonApiComponent::class
        ],
        modules = [
            PersonDataModule::class
        ]
)
interface PersonDataComponent {

    @Component.Factory
    interface Factory {
        fun create(
                personApiComponent: PersonApiComponent,
                @BindsInstance userPreferences: UserPreferences,
                @BindsInstance personDataActivity: PersonDataActivity
        ) : PersonDataComponent
    }
    val paymentsRouter: PaymentsRouter
    val personDataViewModel: PersonDataViewModel

    fun inject(target: PersonDataActivity)
    fun inject(target: PersonDataFormFragment)


}
