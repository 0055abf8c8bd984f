/*
 * Declares a feature-scoped graph whose one member is the graph-configuration provider; its nested
 * Factory creates that graph from a RetrofitProvider and the user's preferences.
 */
package com.cyvavan.app.features.graphconfiguration.api.dependency

import app.network.RetrofitProvider
import app.preferences.UserPreferences
import com.cyvavan.app.core.dependency.scopes.FeatureScope
import com.cyvavan.app.features.graphconfiguration.api.providers.IGraphConfigurationProvider

@FeatureScope
interface GraphConfigurationApiComponent {

    val provider: IGraphConfigurationProvider

    interface Factory {
        fun create(retrofitProvider: RetrofitProvider, userPreferences: UserPreferences): GraphConfigurationApiComponent
    }
}
