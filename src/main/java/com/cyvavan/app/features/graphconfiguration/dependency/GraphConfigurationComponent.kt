/*
 * Dagger component that assembles the graph configuration screen's activity-scoped objects from
 * GraphConfigurationModule plus what GraphConfigurationApiComponent exposes, then injects them
 * into the activity.
 */
package com.cyvavan.app.features.graphconfiguration.dependency

import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.features.graphconfiguration.GraphConfigurationActivity
import com.cyvavan.app.features.graphconfiguration.api.dependency.GraphConfigurationApiComponent
import dagger.BindsInstance
import dagger.Component

@ActivityScope
@Component(
    dependencies = [GraphConfigurationApiComponent::class],
    modules = [GraphConfigurationModule::class]
)
interface GraphConfigurationComponent {
    fun inject(activity: GraphConfigurationActivity)

    @Component.Factory
    interface Factory {
        // The activity is bound as an instance so the module can use it as the ViewModel owner;
        // the API component must be built by the caller beforehand.
        fun create(
            graphConfigurationApiComponent: GraphConfigurationApiComponent,
            @BindsInstance activity: GraphConfigurationActivity
        ): GraphConfigurationComponent
    }
}
