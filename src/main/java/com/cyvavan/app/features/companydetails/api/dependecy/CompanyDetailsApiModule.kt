/*
 * Supplies the feature's Retrofit service and the provider that wraps it. Both are under
 * FeatureScope, so each component instance creates each of them once and then reuses it.
 */
package com.cyvavan.app.features.companydetails.api.dependecy

import com.cyvavan.app.core.dependency.scopes.FeatureScope
import com.cyvavan.app.features.companydetails.api.providers.CompanyDetailsProvider
import com.cyvavan.app.features.companydetails.api.providers.ICompanyDetailsProvider
import com.cyvavan.app.features.companydetails.api.services.CompanyDetailsService
import dagger.Module
import dagger.Provides
import app.preferences.UserPreferences
import retrofit2.Retrofit

@Module
class CompanyDetailsApiModule {

    @FeatureScope
    @Provides
    internal fun service(coroutineRetrofit: Retrofit): CompanyDetailsService =
        coroutineRetrofit.create(CompanyDetailsService::class.java)

    @FeatureScope
    @Provides
    internal fun companyDetailsProvider(
        service: CompanyDetailsService,
        userPreferences: UserPreferences
    ): ICompanyDetailsProvider {
        // UserPreferences is the instance bound through the component factory, and the provider
        // reads the API key from it on each call.
        return CompanyDetailsProvider(
            service = service,
            userPreferences = userPreferences
        )
    }
}
