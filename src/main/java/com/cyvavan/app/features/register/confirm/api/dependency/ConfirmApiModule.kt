/*
 * Dagger module that supplies the confirm feature's service, created from the injected Retrofit,
 * and its repository built on that service; both are FeatureScope, so one of each is shared per
 * component instance.
 */
package com.cyvavan.app.features.register.confirm.api.dependency

import com.cyvavan.app.core.dependency.scopes.FeatureScope
import com.cyvavan.app.features.register.confirm.api.repository.ConfirmRepository
import com.cyvavan.app.features.register.confirm.api.repository.impl.ConfirmRepositoryImpl
import com.cyvavan.app.features.register.confirm.api.services.ConfirmService
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class ConfirmApiModule {
    @FeatureScope
    @Provides
    internal fun confirmService(coroutineRetrofit: Retrofit) : ConfirmService {
        // create builds a runtime proxy implementing the interface's annotated methods.
        return coroutineRetrofit.create(ConfirmService::class.java)
    }

    @FeatureScope
    @Provides
    internal fun confirmRepository(confirmService: ConfirmService) : ConfirmRepository {
        return ConfirmRepositoryImpl(confirmService)
    }
}
