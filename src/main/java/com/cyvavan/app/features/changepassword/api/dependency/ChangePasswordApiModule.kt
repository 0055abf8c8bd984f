/*
 * Builds the change-password chain: a Retrofit instance yields the HTTP service, and the service
 * is wrapped together with user preferences in a provider. Both objects are marked feature scoped.
 */
package com.cyvavan.app.features.changepassword.api.dependency

import com.cyvavan.app.core.dependency.scopes.FeatureScope
import com.cyvavan.app.features.changepassword.api.provider.ChangePasswordProvider
import com.cyvavan.app.features.changepassword.api.provider.IChangePasswordProvider
import com.cyvavan.app.features.changepassword.api.service.ChangePasswordService
import app.preferences.UserPreferences
import retrofit2.Retrofit

class ChangePasswordApiModule {
    @FeatureScope
    internal fun provider(
        service: ChangePasswordService,
        userPreferences: UserPreferences
    ): IChangePasswordProvider = ChangePasswordProvider(service, userPreferences)

    @FeatureScope
    internal fun service(coroutineRetrofit: Retrofit): ChangePasswordService =
        coroutineRetrofit.create(ChangePasswordService::class.java)
}
