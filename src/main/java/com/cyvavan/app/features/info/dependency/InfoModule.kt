/*
 * Builds the info screen's object graph in activity scope. Retrofit from the network component
 * creates ContactInfoService, which feeds ContactInfoRepository. That repository and the user
 * preferences form InfoViewModel.Factory, which produces the InfoViewModel. Each provider is
 * scoped, so one component instance reuses a single object of each.
 */
package com.cyvavan.app.features.info.dependency

import androidx.lifecycle.ViewModelProvider
import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.features.info.InfoActivity
import com.cyvavan.app.features.info.InfoViewModel
import com.cyvavan.app.features.info.api.ContactInfoRepository
import com.cyvavan.app.features.info.api.ContactInfoService
import dagger.Module
import dagger.Provides
import app.preferences.UserPreferences
import retrofit2.Retrofit

@Module
class InfoModule {

    @ActivityScope
    @Provides
    fun viewModel(
        activity: InfoActivity,
        factory: InfoViewModel.Factory) : InfoViewModel {

        // ViewModelProvider tied to the activity returns the stored InfoViewModel after a
        // configuration change and calls the factory only when none is stored yet.
        return ViewModelProvider(activity, factory).get(InfoViewModel::class.java)
    }

    @ActivityScope
    @Provides
    fun viewModelFactory(
        contactInfoRepository: ContactInfoRepository,
        userPreferences: UserPreferences) = InfoViewModel.Factory(contactInfoRepository, userPreferences)

    @ActivityScope
    @Provides
    internal fun contactInfoRepository(
        contactInfoService: ContactInfoService
    ): ContactInfoRepository {
        return ContactInfoRepository(contactInfoService)
    }

    @ActivityScope
    @Provides
    internal fun contactInfoService(coroutineRetrofit: Retrofit): ContactInfoService {
        // Retrofit generates the interface implementation, and the Deferred return type needs a
        // call adapter for Deferred on the Retrofit instance the network component supplies.
        return coroutineRetrofit.create(ContactInfoService::class.java)
    }

}
