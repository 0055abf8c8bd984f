/*
 * Declares the feature-scoped graph that injects CompanyPaymentsActivity. It is built from the
 * Retrofit provider, the user preferences and the activity itself.
 */
package com.cyvavan.app.features.payments.companypayments.api.dependency

import com.cyvavan.app.core.dependency.scopes.FeatureScope
import com.cyvavan.app.features.payments.companypayments.CompanyPaymentsActivity
import app.network.RetrofitProvider
import app.preferences.UserPreferences

@FeatureScope
internal interface CompanyPaymentsComponent {

    fun inject(activity: CompanyPaymentsActivity)

    interface Factory {
        // The activity passed here is the one the view model is later bound to.
        fun create(
            networkComponent: RetrofitProvider,
            userPreferences: UserPreferences,
            activity: CompanyPaymentsActivity
        ): CompanyPaymentsComponent
    }
}
