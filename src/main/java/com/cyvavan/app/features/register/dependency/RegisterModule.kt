/*
 * Builds the register view model for the activity-scoped graph. The repository from the API
 * component goes into a RegisterViewModel.Factory. That factory and the activity are then passed
 * to ViewModelProvider, which ties the model to the activity's lifecycle.
 */
package com.cyvavan.app.features.register.dependency

import androidx.lifecycle.ViewModelProvider
import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.features.register.api.repository.RegisterRepository
import com.cyvavan.app.features.register.ui.RegisterActivity
import com.cyvavan.app.features.register.ui.RegisterListAdapter
import com.cyvavan.app.features.register.ui.RegisterViewModel
import dagger.Module
import dagger.Provides

@Module
class RegisterModule {

    /**
     * ViewModelProvider returns the model already held in this activity's ViewModelStore when
     * there is one, so a recreated activity gets the same instance. ActivityScope only caches the
     * result within one component.
     */
    @ActivityScope
    @Provides
    fun viewModel(activity: RegisterActivity, factory: RegisterViewModel.Factory): RegisterViewModel =
        ViewModelProvider(activity, factory)[RegisterViewModel::class.java]

    /**
     * Scoped so repeated requests within one component share a single factory and repository
     * reference.
     */
    @ActivityScope
    @Provides
    fun viewModelFactory(registerRepository: RegisterRepository): RegisterViewModel.Factory =
        RegisterViewModel.Factory(registerRepository)

    /**
     * The older one-list register screen's list adapter (RegisterModule_RegisterListAdapterFactory).
     */
    fun registerListAdapter(
        activity: com.cyvavan.app.features.register.RegisterActivity,
        viewModel: com.cyvavan.app.features.register.RegisterViewModel
    ) = RegisterListAdapter(activity.layoutInflater, viewModel)
}
