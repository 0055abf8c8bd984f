/*
 * Provides the screen's list adapter and its ViewModel, each created at most once per
 * ActivityScope component. The ViewModel comes from a factory that wraps the provider taken from
 * the API component, and it is looked up through the activity so that the activity's ViewModel
 * store decides whether a new instance is built.
 */
package com.cyvavan.app.features.graphconfiguration.dependency

import androidx.lifecycle.ViewModelProviders
import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.features.graphconfiguration.GraphConfigurationActivity
import com.cyvavan.app.features.graphconfiguration.GraphConfigurationViewModel
import com.cyvavan.app.features.graphconfiguration.api.providers.IGraphConfigurationProvider
import com.cyvavan.app.features.graphconfiguration.list.GraphConfigurationAdapter
import dagger.Module
import dagger.Provides

@Module
internal class GraphConfigurationModule {

    @ActivityScope
    @Provides
    internal fun adapter(): GraphConfigurationAdapter {
        return GraphConfigurationAdapter()
    }

    @ActivityScope
    @Provides
    internal fun factory(
        provider: IGraphConfigurationProvider
    ): GraphConfigurationViewModel.Factory {
        return GraphConfigurationViewModel.Factory(provider)
    }

    @ActivityScope
    @Provides
    internal fun viewModel(
        activity: GraphConfigurationActivity,
        factory: GraphConfigurationViewModel.Factory
    ): GraphConfigurationViewModel {
        // ViewModelProviders returns the instance already held in the activity's ViewModelStore
        // when one exists, so after a configuration change the same ViewModel comes back and the
        // factory is used only the first time.
        return ViewModelProviders.of(activity, factory).get(GraphConfigurationViewModel::class.java)
    }
}
