/*
 * Provides the profile-details graph. It creates two Retrofit services from the injected coroutine
 * Retrofit, a person-data repository over one of them, and the provider that combines the profile
 * service, that repository and the user preferences. Every binding is FeatureScope, so one
 * component instance creates each object once and then reuses it.
 */
package com.cyvavan.app.features.profiledetails.api.dependency

import app.preferences.UserPreferences
import com.cyvavan.app.core.dependency.scopes.FeatureScope
import com.cyvavan.app.features.persondata.api.repository.PersonDataRepository
import com.cyvavan.app.features.persondata.api.repository.impl.PersonDataRepositoryImpl
import com.cyvavan.app.features.persondata.api.services.PersonDataService
import com.cyvavan.app.features.profiledetails.api.provider.IProfileDetailsProvider
import com.cyvavan.app.features.profiledetails.api.provider.ProfileDetailsProvider
import com.cyvavan.app.features.profiledetails.api.service.ProfileDetailsService
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class ProfileDetailsApiModule {

    @FeatureScope
    @Provides
    internal fun service(coroutineRetrofit: Retrofit): ProfileDetailsService =
        coroutineRetrofit.create(ProfileDetailsService::class.java)

    @FeatureScope
    @Provides
    fun personDataService(coroutineRetrofit: Retrofit): PersonDataService =
        coroutineRetrofit.create(PersonDataService::class.java)

    @FeatureScope
    @Provides
    fun personDataRepository(personDataService: PersonDataService): PersonDataRepository =
        PersonDataRepositoryImpl(personDataService)

    /**
     * The provider receives both sources because the user type decides, at call time, which one it
     * reads or writes.
     */
    @FeatureScope
    @Provides
    internal fun provider(
        service: ProfileDetailsService,
        personDataRepository: PersonDataRepository,
        userPreferences: UserPreferences
    ): IProfileDetailsProvider = ProfileDetailsProvider(service, personDataRepository, userPreferences)
}
