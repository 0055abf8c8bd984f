/*
 * Lets ViewModelProvider create CompanyDashboardViewModel instances wired to the given
 * DashboardApi.
 */
package com.cyvavan.app.features.dashboard.real.company.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.api.DashboardApi

class CompanyDashboardViewModelFactory(private val businessDao: DashboardApi) :
    ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts CompanyDashboardViewModel or any supertype of it that the
        // caller requests. Any other class throws.
        if (modelClass.isAssignableFrom(CompanyDashboardViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CompanyDashboardViewModel(businessDao) as T
        } else {
            throw IllegalArgumentException("Unknown view model class")
        }
    }
}
