/*
 * Supplies VehicleViewModel to a ViewModelProvider, and every instance it builds gets the same
 * DashboardApi that this factory was given.
 */
package token

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.api.DashboardApi
import vehicles.VehicleViewModel

/**
 * Builds the vehicle profile's view model on the dashboard API (DependencyProvider.provideTokenStore).
 */
class TokenStore(private val dashboardApi: DashboardApi) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype of VehicleViewModel, such as ViewModel itself.
        if (modelClass.isAssignableFrom(VehicleViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return VehicleViewModel(dashboardApi) as T
        }
        // Any other class throws instead of returning a value.
        throw IllegalArgumentException("Unknown view model class")
    }
}
