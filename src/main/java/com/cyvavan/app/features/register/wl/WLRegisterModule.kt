/*
 * Provides the chain from Retrofit to ContactInfoService, then ContactInfoRepository, then the
 * view model factory and finally WLRegisterViewModel. Each is activity-scoped, so one instance
 * exists per component. Retrofit is not provided here, so it must come from the NetworkComponent
 * dependency.
 */
package com.cyvavan.app.features.register.wl

import androidx.lifecycle.ViewModelProvider
import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.features.profile.api.ContactInfoRepository
import com.cyvavan.app.features.profile.api.ContactInfoService
import app.preferences.UserPreferences
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class WLRegisterModule {

    @ActivityScope
    @Provides
    internal fun contactInfoService(coroutineRetrofit: Retrofit): ContactInfoService = coroutineRetrofit.create(
        ContactInfoService::class.java)

    @ActivityScope
    @Provides
    internal fun contactInfoRepository(contactInfoService: ContactInfoService)
            : ContactInfoRepository = ContactInfoRepository(
        contactInfoService
    )

    @ActivityScope
    @Provides
    fun viewModelFactory(
        contactInfoRepository: ContactInfoRepository,
        userPreferences: UserPreferences
    ): WLRegisterViewModel.Factory = WLRegisterViewModel.Factory(contactInfoRepository, userPreferences)

    @ActivityScope
    @Provides
    fun viewModel(activity: WLRegisterActivity, factory: WLRegisterViewModel.Factory): WLRegisterViewModel {
        // ViewModelProvider keyed on the activity returns an existing instance when one is stored.
        // The factory, and so the fetch in the view model's init, runs only when none exists.
        return ViewModelProvider(activity, factory).get(WLRegisterViewModel::class.java)
    }
}
