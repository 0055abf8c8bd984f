/*
 * Wires the language screen for Dagger: the list adapter and its decoration, the provider and
 * updater behind the view model factory, and the Retrofit service, each kept as one instance per
 * activity scope. The updater's key comes from user preferences, and the view model is fetched
 * through that factory.
 */
package com.cyvavan.app.features.language.dependency

import androidx.lifecycle.ViewModelProviders
import app.preferences.UserPreferences
import com.cyvavan.app.api.LanguageService
import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.core.list.decoration.ItemDecorationManager
import com.cyvavan.app.features.language.LanguageActivity
import com.cyvavan.app.features.language.LanguageViewModel
import com.cyvavan.app.features.language.api.LanguageProvider
import com.cyvavan.app.features.language.api.LanguageUpdater
import com.cyvavan.app.features.language.api.impl.LanguageProviderImpl
import com.cyvavan.app.features.language.api.impl.LanguageUpdaterImpl
import com.cyvavan.app.features.language.list.LanguageAdapter
import com.cyvavan.app.features.language.list.decorations.LanguageDecorationDelegate
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

@Module
class LanguageModule {

    @Provides
    @ActivityScope
    internal fun adapter() = LanguageAdapter()

    @Provides
    @ActivityScope
    internal fun itemDecorationManager() = ItemDecorationManager().apply {

        // Decorations are keyed by the same view type the adapter registers its delegate under, so
        // both apply to the language rows.
        addDelegate(LanguageAdapter.ViewType.LANGUAGE_VIEW_TYPE, LanguageDecorationDelegate())
    }

    @Provides
    @ActivityScope
    internal fun languageProvider(codes: List<String>, userPreferences: UserPreferences) : LanguageProvider =
        LanguageProviderImpl(codes, userPreferences)

    @Provides
    @ActivityScope
    internal fun languageService(coroutineRetrofit: Retrofit) : LanguageService =
        coroutineRetrofit.create(LanguageService::class.java)

    @Provides
    @ActivityScope
    internal fun languageUpdater(languageService: LanguageService, userPreferences: UserPreferences,
                                 key: String) : LanguageUpdater =
        LanguageUpdaterImpl(languageService, userPreferences, key)

    @Provides
    @ActivityScope
    internal fun factory(languageProvider: LanguageProvider, languageUpdater: LanguageUpdater) =
        LanguageViewModel.Factory(languageProvider, languageUpdater)

    @Provides
    @ActivityScope
    internal fun viewModel(activity: LanguageActivity, factory: LanguageViewModel.Factory) =
        ViewModelProviders.of(activity, factory)[LanguageViewModel::class.java]

    @Provides
    @ActivityScope
    internal fun key(userPreferences: UserPreferences) = userPreferences.getApiKey()
}
