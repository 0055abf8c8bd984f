/*
 * Dagger component for one register activity that hands out RegisterViewModel from RegisterModule,
 * using bindings exported by RegisterApiComponent. The factory takes the activity as a bound
 * instance, so each activity builds its own graph before calling inject.
 */
package com.cyvavan.app.features.register.dependency

import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.features.register.api.dependency.RegisterApiComponent
import com.cyvavan.app.features.register.ui.RegisterActivity
import com.cyvavan.app.features.register.ui.RegisterViewModel
import dagger.BindsInstance
import dagger.Component

@ActivityScope
@Component(modules = [RegisterModule::class], dependencies = [RegisterApiComponent::class])
interface RegisterComponent {

    val viewModel: RegisterViewModel

    fun inject(registerActivity: RegisterActivity)

    @Component.Factory
    interface Factory {
        // The activity passed here is what RegisterModule hands to ViewModelProvider as the store
        // owner.
        fun create(
            registerApiComponent: RegisterApiComponent,
            @BindsInstance registerActivity: RegisterActivity
        ): RegisterComponent
    }
}
