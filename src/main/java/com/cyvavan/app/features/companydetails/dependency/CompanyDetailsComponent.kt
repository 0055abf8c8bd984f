/*
 * Dagger component that builds the company details object graph for one activity scope. API
 * bindings come from CompanyDetailsApiComponent, and screen objects come from
 * CompanyDetailsModule. The factory must be given the activity, the country pairs and the language
 * strings, which the module's providers consume; inject then fills the activity's fields.
 */
package com.cyvavan.app.features.companydetails.dependency

import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.features.companydetails.CompanyDetailsActivity
import com.cyvavan.app.features.companydetails.api.dependecy.CompanyDetailsApiComponent
import dagger.BindsInstance
import dagger.Component

@ActivityScope
@Component(
    modules = [CompanyDetailsModule::class],
    dependencies = [CompanyDetailsApiComponent::class]
)
interface CompanyDetailsComponent {

    fun inject(companyDetailsActivity: CompanyDetailsActivity)

    @Component.Factory
    interface Factory {

        // The @BindsInstance values go straight into the graph, while the unannotated API
        // component only supplies the bindings it exposes.
        fun create(
            companyDetailsApiComponent: CompanyDetailsApiComponent,
            @BindsInstance activity: CompanyDetailsActivity,
            @BindsInstance countries: List<Pair<String, String>>,
            @BindsInstance languages: Array<String>
        ): CompanyDetailsComponent
    }
}
