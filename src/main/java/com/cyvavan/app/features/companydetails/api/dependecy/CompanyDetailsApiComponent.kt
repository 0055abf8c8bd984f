/*
 * Dagger component that builds the company details API graph from an existing NetworkComponent and
 * a UserPreferences instance bound at creation, and exposes the provider.
 */
package com.cyvavan.app.features.companydetails.api.dependecy

import com.cyvavan.app.core.dependency.scopes.FeatureScope
import com.cyvavan.app.features.companydetails.api.providers.ICompanyDetailsProvider
import dagger.BindsInstance
import dagger.Component
import com.cyvavan.app.dagger.network.NetworkComponent
import app.preferences.UserPreferences

@FeatureScope
@Component(
    dependencies = [NetworkComponent::class],
    modules = [CompanyDetailsApiModule::class]
)
interface CompanyDetailsApiComponent {
    @Component.Factory
    interface Factory {
        fun create(
            networkComponent: NetworkComponent,
            @BindsInstance userPreferences: UserPreferences
        ): CompanyDetailsApiComponent
    }

    /**
     * Built by CompanyDetailsApiModule, so one component instance keeps returning the same
     * provider under FeatureScope.
     */
    val companyDetailsProvider: ICompanyDetailsProvider
}
