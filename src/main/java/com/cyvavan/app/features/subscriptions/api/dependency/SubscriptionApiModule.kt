/*
 * Dagger module that builds the subscription API objects once per feature scope: Retrofit turns
 * SubscriptionService into a client, and SubscriptionRepositoryImpl wraps that client, so the rest
 * of the feature sees only SubscriptionRepository.
 */
package com.cyvavan.app.features.subscriptions.api.dependency

import com.cyvavan.app.core.dependency.scopes.FeatureScope
import com.cyvavan.app.features.subscriptions.api.repository.SubscriptionRepository
import com.cyvavan.app.features.subscriptions.api.repository.impl.SubscriptionRepositoryImpl
import com.cyvavan.app.features.subscriptions.api.services.SubscriptionService
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class SubscriptionApiModule {

    @FeatureScope
    @Provides
    internal fun subscriptionService(coroutineRetrofit: Retrofit): SubscriptionService {
        // Retrofit builds the implementation from the interface annotations, so the injected
        // instance must handle Deferred return types.
        return coroutineRetrofit.create(SubscriptionService::class.java)
    }

    @FeatureScope
    @Provides
    internal fun subscriptionRepository(
        subscriptionService: SubscriptionService
    ): SubscriptionRepository {
        return SubscriptionRepositoryImpl(subscriptionService)
    }
}
