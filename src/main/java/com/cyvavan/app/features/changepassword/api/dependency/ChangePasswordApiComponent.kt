/*
 * Exposes the change-password provider at feature scope, built from a network component and user
 * preferences that the caller supplies through the factory.
 */
package com.cyvavan.app.features.changepassword.api.dependency

import com.cyvavan.app.core.dependency.scopes.FeatureScope
import com.cyvavan.app.features.changepassword.api.provider.IChangePasswordProvider
import com.cyvavan.app.dagger.network.NetworkComponent
import app.preferences.UserPreferences

@FeatureScope
interface ChangePasswordApiComponent {

    /**
     * The returned provider is shared for the life of this component.
     */
    fun getChangePasswordProcess(): IChangePasswordProvider

    fun interface Factory {
        fun create(
            networkComponent: NetworkComponent,
            userPreferences: UserPreferences
        ): ChangePasswordApiComponent
    }
}
