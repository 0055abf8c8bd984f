/*
 * Builds the profile screen's objects, each kept once per fragment scope. The user type and role
 * read from UserPreferences pick which data provider and which destination provider go into the
 * view model factory. The view model is then obtained through ViewModelProvider with the fragment
 * as owner. Role and type combinations the screen does not support throw while these providers
 * run, so injection of the fragment fails for them.
 */
package com.cyvavan.app.features.profile.dependency

import androidx.lifecycle.ViewModelProvider
import com.cyvavan.app.core.dependency.scopes.FragmentScope
import com.cyvavan.app.features.payments.PaymentsRouter
import com.cyvavan.app.features.profile.ProfileFragment
import com.cyvavan.app.features.profile.ProfileViewModel
import com.cyvavan.app.features.profile.api.ProfileDataProvider
import com.cyvavan.app.features.profile.api.ProfileDestinationProvider
import com.cyvavan.app.features.profile.api.impl.CompanyDriverProfileDestinationProvider
import com.cyvavan.app.features.profile.api.impl.CompanyProfileDataProvider
import com.cyvavan.app.features.profile.api.impl.CompanyUserProfileDestinationProvider
import com.cyvavan.app.features.profile.api.impl.DriverProfileDataProvider
import com.cyvavan.app.features.profile.api.impl.WlCompanyProfileDestinationProvider
import com.cyvavan.app.features.profile.api.impl.WlDemoDriverProfileDestinationProvider
import com.cyvavan.app.features.profile.api.impl.WlDriverProfileDestinationProvider
import com.cyvavan.app.features.profile.list.ProfileAdapter
import dagger.Module
import dagger.Provides
import logging.Logger
import app.preferences.UserPreferences
import app.preferences.UserPreferences.UserRole
import app.preferences.UserPreferences.UserType

@Module
class ProfileModule {
    @FragmentScope
    @Provides
    internal fun profileViewModelFactory(
        profileDataProvider: ProfileDataProvider,
        profileDestinationProvider: ProfileDestinationProvider,
    ) = ProfileViewModel.Factory(profileDataProvider, profileDestinationProvider)

    /**
     * With the fragment as store owner, a view model the fragment already holds is returned
     * instead of a new one, so state survives configuration changes; the factory is only used when
     * none exists yet.
     */
    @FragmentScope
    @Provides
    internal fun profileViewModel(fragment: ProfileFragment, factory: ProfileViewModel.Factory) =
        ViewModelProvider(fragment, factory).get(ProfileViewModel::class.java)

    @FragmentScope
    @Provides
    internal fun profileAdapter() = ProfileAdapter()

    /**
     * ADMIN and USER share the company data provider and DRIVER gets the driver one; the remaining
     * roles, KIOSK and UNKNOWN, reach the else branch and throw IllegalArgumentException.
     */
    @FragmentScope
    @Provides
    internal fun profileDataProvider(userPreferences: UserPreferences): ProfileDataProvider = when (userPreferences.getUserRole()) {
        UserRole.DRIVER -> DriverProfileDataProvider(userPreferences)
        UserRole.ADMIN -> CompanyProfileDataProvider(userPreferences)
        UserRole.USER -> CompanyProfileDataProvider(userPreferences)
        else -> throw IllegalArgumentException("Invalid role provided for ProfileFragment")
    }

    @FragmentScope
    @Provides
    internal fun paymentsRouter(userPreferences: UserPreferences) = PaymentsRouter(userPreferences)

    /**
     * Destinations are chosen by user type first, then by role for business users. Example: a
     * PRIVATE user with an expired subscription gets the demo driver destinations, and a BUSINESS
     * ADMIN gets the company destinations.
     */
    @FragmentScope
    @Provides
    internal fun profileDestinationProvider(userPreferences: UserPreferences): ProfileDestinationProvider {
        Logger.log("UserType = ${userPreferences.getUserType()}, UserRole = ${userPreferences.getUserRole()}")
        // User types other than PRIVATE and BUSINESS reach the else branch and throw, whatever
        // their role.
        return when (userPreferences.getUserType()) {
            UserType.PRIVATE -> when {
                userPreferences.isSubscriptionExpired -> WlDemoDriverProfileDestinationProvider()
                else -> WlDriverProfileDestinationProvider()
            }
            UserType.BUSINESS -> when (userPreferences.getUserRole()) {
                UserRole.DRIVER -> CompanyDriverProfileDestinationProvider()
                UserRole.ADMIN -> WlCompanyProfileDestinationProvider()
                UserRole.USER -> CompanyUserProfileDestinationProvider()
                // error() throws IllegalStateException, while UNKNOWN and the else branches throw
                // IllegalArgumentException, so a caller catching only one of these will miss the
                // other.
                UserRole.KIOSK -> error("Kiosk role cannot open ProfileFragment")
                UserRole.UNKNOWN -> throw IllegalArgumentException("Invalid role provided for ProfileFragment")
            }
            else -> throw IllegalArgumentException("Invalid role provided for ProfileFragment")
        }
    }
}
