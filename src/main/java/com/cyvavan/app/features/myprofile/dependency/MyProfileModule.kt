/*
 * Supplies the activity-scoped objects for the profile screen. The user's type and role, read from
 * preferences, pick one destination provider. That provider feeds the view-model factory, which
 * then yields the view model tied to the activity. Apart from that chain, the module builds the
 * list adapter and a decoration manager that spaces the delete-profile row. The manager is keyed
 * by the same view-type constant the adapter registers for that row.
 */
package com.cyvavan.app.features.myprofile.dependency

import androidx.lifecycle.ViewModelProviders
import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.core.list.decoration.ItemDecorationManager
import com.cyvavan.app.features.myprofile.MyProfileActivity
import com.cyvavan.app.features.myprofile.MyProfileViewModel
import com.cyvavan.app.features.myprofile.api.MyProfileDestinationProvider
import com.cyvavan.app.features.myprofile.api.impl.CompanyDriverMyProfileDestinationProvider
import com.cyvavan.app.features.myprofile.api.impl.CompanyMyProfileDestinationProvider
import com.cyvavan.app.features.myprofile.api.impl.CompanyUserMyProfileDestinationProvider
import com.cyvavan.app.features.myprofile.api.impl.DriverMyProfileDestinationProvider
import com.cyvavan.app.features.myprofile.list.MyProfileAdapter
import com.cyvavan.app.features.myprofile.list.decorations.DeleteProfileDecorationDelegate
import dagger.Module
import dagger.Provides
import app.preferences.UserPreferences
import app.preferences.UserPreferences.UserRole
import app.preferences.UserPreferences.UserType

@Module
internal class MyProfileModule {

    @Provides
    @ActivityScope
    internal fun destinationProvider(userPreferences: UserPreferences): MyProfileDestinationProvider {
        // Private users get the driver provider and business users are split by role; any other
        // type or role throws while the graph is built, so the activity cannot be injected without
        // a matching provider.
        return when (userPreferences.getUserType()) {
            UserType.PRIVATE -> DriverMyProfileDestinationProvider()
            UserType.BUSINESS -> when (userPreferences.getUserRole()) {
                UserRole.ADMIN -> CompanyMyProfileDestinationProvider()
                UserRole.DRIVER -> CompanyDriverMyProfileDestinationProvider()
                UserRole.USER -> CompanyUserMyProfileDestinationProvider()
                else -> throw IllegalArgumentException("MyProfileActivity started without valid role, can't find destination provider for role - ${userPreferences.getUserRole()}")
            }
            else -> throw IllegalArgumentException("MyProfileActivity started without valid role, can't find destination provider for role - ${userPreferences.getUserRole()}")
        }
    }

    @Provides
    @ActivityScope
    internal fun factory(myProfileDestinationProvider: MyProfileDestinationProvider): MyProfileViewModel.Factory {
        return MyProfileViewModel.Factory(myProfileDestinationProvider)
    }

    /**
     * The view model is looked up in the activity's store, so a recreated activity with the same
     * store receives the existing instance; the factory is only asked when none exists yet.
     */
    @Provides
    @ActivityScope
    internal fun viewModel(
        activity: MyProfileActivity,
        factory: MyProfileViewModel.Factory
    ) = ViewModelProviders.of(
        activity,
        factory
    )[MyProfileViewModel::class.java]

    @Provides
    @ActivityScope
    internal fun itemDecorationManager(): ItemDecorationManager {
        val itemDecorationManager = ItemDecorationManager()
        // The key must equal the view type the adapter assigns to the delete row (801), otherwise
        // the delegate is never matched and the row gets no spacing.
        itemDecorationManager.addDelegate(
            MyProfileAdapter.ViewType.DELETE_PROFILE_TYPE,
            DeleteProfileDecorationDelegate()
        )
        return itemDecorationManager
    }

    @Provides
    @ActivityScope
    internal fun adapter(): MyProfileAdapter {
        return MyProfileAdapter()
    }
}
