/*
 * Feature-scoped graph that exposes the delete-account provider, built by its factory from a
 * network component and the user preferences the provider reads.
 */
package com.cyvavan.app.features.deleteaccount.api.dependency

import com.cyvavan.app.dagger.network.NetworkComponent
import app.preferences.UserPreferences
import com.cyvavan.app.core.dependency.scopes.FeatureScope
import com.cyvavan.app.features.deleteaccount.api.providers.IDeleteAccountProvider

@FeatureScope
interface DeleteAccountApiComponent {

    val provider: IDeleteAccountProvider

    interface Factory {
        fun create(networkComponent: NetworkComponent, userPreferences: UserPreferences): DeleteAccountApiComponent
    }
}
