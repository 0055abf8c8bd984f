/*
 * service() turns the given Retrofit, named CoroutineRetrofit through the import alias, into a
 * GraphConfigurationService. provider() wraps that service and UserPreferences in a
 * GraphConfigurationProvider. Both are internal and marked FeatureScope.
 */
package com.cyvavan.app.features.graphconfiguration.api.dependency

import retrofit2.Retrofit as CoroutineRetrofit
import app.preferences.UserPreferences
import com.cyvavan.app.core.dependency.scopes.FeatureScope
import com.cyvavan.app.features.graphconfiguration.api.providers.GraphConfigurationProvider
import com.cyvavan.app.features.graphconfiguration.api.providers.IGraphConfigurationProvider
import com.cyvavan.app.features.graphconfiguration.api.services.GraphConfigurationService

class GraphConfigurationApiModule {

    @FeatureScope
    internal fun service(retrofit: CoroutineRetrofit): GraphConfigurationService {
        // Retrofit builds a proxy of the interface whose calls use this Retrofit's base URL,
        // client, converters and call adapters.
        return retrofit.create(GraphConfigurationService::class.java)
    }

    @FeatureScope
    internal fun provider(service: GraphConfigurationService, userPreferences: UserPreferences): IGraphConfigurationProvider {
        return GraphConfigurationProvider(service, userPreferences)
    }
}
