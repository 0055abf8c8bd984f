/*
 * Builds the feature-scoped delete-account objects: a Retrofit service created from the given
 * Retrofit instance, then a provider wrapping that service together with user preferences. The
 * provider takes the service as input, so the service has to be built first.
 */
package com.cyvavan.app.features.deleteaccount.api.dependency

import retrofit2.Retrofit as CoroutineRetrofit
import app.preferences.UserPreferences
import com.cyvavan.app.core.dependency.scopes.FeatureScope
import com.cyvavan.app.features.deleteaccount.api.providers.DeleteAccountProvider
import com.cyvavan.app.features.deleteaccount.api.providers.IDeleteAccountProvider
import com.cyvavan.app.features.deleteaccount.api.services.DeleteAccountService

class DeleteAccountApiModule {

    @FeatureScope
    internal fun service(retrofit: CoroutineRetrofit): DeleteAccountService {
        return retrofit.create(DeleteAccountService::class.java)
    }

    @FeatureScope
    internal fun provider(service: DeleteAccountService, userPreferences: UserPreferences): IDeleteAccountProvider {
        return DeleteAccountProvider(service, userPreferences)
    }
}
