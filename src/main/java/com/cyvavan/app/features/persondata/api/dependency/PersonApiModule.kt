/*
 * Supplies the person-data HTTP service and the repository built on it at FeatureScope, so a
 * component using this module creates each one once and feeds that service into the repository.
 */
package com.cyvavan.app.features.persondata.api.dependency

import retrofit2.Retrofit as CoroutineRetrofit
import com.cyvavan.app.core.dependency.scopes.FeatureScope
import com.cyvavan.app.features.persondata.api.repository.PersonDataRepository
import com.cyvavan.app.features.persondata.api.repository.impl.PersonDataRepositoryImpl
import com.cyvavan.app.features.persondata.api.services.PersonDataService
import dagger.Module
import dagger.Provides

@Module
class PersonApiModule {
    /**
     * CoroutineRetrofit is only a local alias for retrofit2.Retrofit, so Dagger still needs a
     * plain Retrofit binding elsewhere in the graph.
     */
    @Provides
    @FeatureScope
    internal fun personDataService(
            coroutineRetrofit: CoroutineRetrofit
    ): PersonDataService =
            coroutineRetrofit.create(PersonDataService::class.java)

    @Provides
    @FeatureScope
    internal fun personDataRepository(
            personDataService: PersonDataService
    ): PersonDataRepository =
            PersonDataRepositoryImpl(personDataService)


}
