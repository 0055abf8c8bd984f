package com.cyvavan.app.features.register.api.dependency

import retrofit2.Retrofit as CoroutineRetrofit
import com.cyvavan.app.core.dependency.scopes.FeatureScope
import com.cyvavan.app.features.register.api.repository.RegisterRepository
import com.cyvavan.app.features.register.api.repository.impl.RegisterRepositoryImpl
import com.cyvavan.app.features.register.api.services.RegisterService
import dagger.Module
import dagger.Provides

/**
 * No API key is injected here. The repository gets only the service, and both bindings are created
 * once per FeatureScope component.
 */
@Module
class RegisterApiModule {

    /**
     * Provides an instance of the [RegisterRepository].
     *
     * @param registerService is the service that will be used to make the calls
     */
    @Provides
    @FeatureScope
    internal fun registerRepository(registerService: RegisterService): RegisterRepository =
        RegisterRepositoryImpl(registerService)

    /**
     * Provides an instance of the [RegisterService]
     *
     * @param coroutineRetrofit is a retrofit for coroutines.
     */
    @Provides
    @FeatureScope
    internal fun registerService(coroutineRetrofit: CoroutineRetrofit): RegisterService =
        coroutineRetrofit.create(RegisterService::class.java)
}
