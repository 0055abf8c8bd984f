/*
 * Builds the feature's view model in two steps. The repository and user preferences go into a
 * CompanyPaymentsViewModel.Factory. ViewModelProviders then uses that factory, scoped to the
 * activity, to obtain the CompanyPaymentsViewModel.
 */
package com.cyvavan.app.features.payments.companypayments.api.dependency

import androidx.lifecycle.ViewModelProviders
import com.cyvavan.app.core.dependency.scopes.FeatureScope
import com.cyvavan.app.features.payments.companypayments.CompanyPaymentsActivity
import com.cyvavan.app.features.payments.companypayments.CompanyPaymentsViewModel
import com.cyvavan.app.features.payments.companypayments.api.repository.CompanyPaymentsRepository
import app.preferences.UserPreferences

class CompanyPaymentsModule {

    @FeatureScope
    fun companyPaymentsViewModelFactory(
        companyPaymentsRepository: CompanyPaymentsRepository,
        userPreferences: UserPreferences
    ): CompanyPaymentsViewModel.Factory =
        CompanyPaymentsViewModel.Factory(companyPaymentsRepository, userPreferences)

    @FeatureScope
    internal fun viewModel(
        activity: CompanyPaymentsActivity,
        factory: CompanyPaymentsViewModel.Factory
    ): CompanyPaymentsViewModel {
        // If the activity's ViewModelStore already holds a CompanyPaymentsViewModel, that same
        // instance is returned. The factory only runs the first time, so the view model survives
        // configuration changes.
        return ViewModelProviders.of(activity, factory).get(CompanyPaymentsViewModel::class.java)
    }
}
