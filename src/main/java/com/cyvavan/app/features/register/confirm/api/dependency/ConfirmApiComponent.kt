package com.cyvavan.app.features.register.confirm.api.dependency

import com.cyvavan.app.core.dependency.scopes.FeatureScope
import com.cyvavan.app.features.register.confirm.api.repository.ConfirmRepository
import dagger.Component
import com.cyvavan.app.dagger.network.NetworkComponent

/**
 * One instance per FeatureScope; Retrofit comes from the NetworkComponent supplied to the factory.
 */
@FeatureScope
@Component(
    modules = [ConfirmApiModule::class],
    dependencies = [NetworkComponent::class]
)
interface ConfirmApiComponent {
    val confirmRepository : ConfirmRepository

    @Component.Factory
    interface Factory {
        fun create(networkComponent: NetworkComponent) : ConfirmApiComponent
    }
}
