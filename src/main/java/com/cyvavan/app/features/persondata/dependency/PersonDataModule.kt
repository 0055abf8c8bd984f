/*
 * Provides the screen's activity-scoped objects: a PaymentsRouter built from the preferences, and
 * a view model created through a factory that holds the repository and preferences.
 */
package com.cyvavan.app.features.persondata.dependency

import androidx.lifecycle.ViewModelProviders
import app.preferences.UserPreferences
import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.features.payments.PaymentsRouter
import com.cyvavan.app.features.persondata.PersonDataActivity
import com.cyvavan.app.features.persondata.PersonDataViewModel
import com.cyvavan.app.features.persondata.api.repository.PersonDataRepository
import dagger.Module
import dagger.Provides

@Module
class PersonDataModule {

    @Provides
    @ActivityScope
    internal fun paymentsRoutes(
            userPreferences: UserPreferences
    ) =
            PaymentsRouter(userPreferences)

    @Provides
    @ActivityScope
    internal fun personDataViewModelFactory(
            personDataRepository: PersonDataRepository,
            userPreferences: UserPreferences
    ) = PersonDataViewModel.Factory(personDataRepository = personDataRepository, userPreferences = userPreferences)


    /**
     * ViewModelProviders returns the view model already held for this activity, for example one
     * kept across a configuration change, and only otherwise builds one with the factory.
     * ActivityScope then caches the result per component.
     */
    @Provides
    @ActivityScope
    internal fun personDataViewModel(
            activity: PersonDataActivity,
            factory:  PersonDataViewModel.Factory
    ): PersonDataViewModel = ViewModelProviders.of(activity, factory)
            .get(PersonDataViewModel::class.java)
}
