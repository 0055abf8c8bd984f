/*
 * Dagger component for the language screen, built with the network component and instances
 * supplied at creation, and used to inject LanguageActivity.
 */
package com.cyvavan.app.features.language.dependency

import com.cyvavan.app.dagger.network.NetworkComponent
import app.preferences.UserPreferences
import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.features.language.LanguageActivity
import dagger.BindsInstance
import dagger.Component

@ActivityScope
@Component(dependencies = [NetworkComponent::class], modules = [LanguageModule::class])
interface LanguageComponent {

    fun inject(activity: LanguageActivity)

    @Component.Factory
    interface Factory {

        // Each @BindsInstance argument becomes a binding in the graph, so the codes list and
        // preferences reach LanguageModule's providers.
        fun create(networkComponent: NetworkComponent,
                   @BindsInstance languageActivity: LanguageActivity,
                   @BindsInstance codes: List<String>,
                   @BindsInstance userPreferences: UserPreferences
                   ) : LanguageComponent
    }
}
