/*
 * Creates DriverDashboardViewModel with its dashboard API and user preferences, through the
 * ViewModelProvider factory mechanism.
 */
package com.cyvavan.app.features.dashboard.real.driver.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.api.PrivateDashboardApi
import app.preferences.UserPreferences

class DriverDashboardViewModelFactory(
    private val dashboardDao: PrivateDashboardApi,
    private val prefs: UserPreferences
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype such as ViewModel itself; any
        // class outside that hierarchy falls through to the exception.
        if (modelClass.isAssignableFrom(DriverDashboardViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return DriverDashboardViewModel(
                dashboardDao = dashboardDao,
                uPrefs = prefs
            ) as T
        }
        throw IllegalArgumentException("Unknown view model class")
    }
}
