/*
 * Declares the activity-scoped Dagger subcomponent for the customer support screen: its factory
 * binds the activity as an instance, and inject fills that activity's fields from
 * CustomerSupportModule.
 */
package com.cyvavan.app.features.customersupport.dependency

import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.features.customersupport.CustomerSupportActivity
import dagger.BindsInstance
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [CustomerSupportModule::class])
interface CustomerSupportComponent {

    fun inject(activity: CustomerSupportActivity)

    @Subcomponent.Factory
    interface Factory {
        fun create(@BindsInstance activity: CustomerSupportActivity): CustomerSupportComponent
    }
}
