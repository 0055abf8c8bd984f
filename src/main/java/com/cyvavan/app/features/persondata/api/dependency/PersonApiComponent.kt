package com.cyvavan.app.features.persondata.api.dependency

import com.cyvavan.app.core.dependency.scopes.FeatureScope
import com.cyvavan.app.dagger.network.NetworkComponent
import com.cyvavan.app.features.persondata.api.repository.PersonDataRepository
import dagger.Component

/**
 * The person-data API graph: the repository over the coroutine Retrofit of the network component.
 */
@FeatureScope
@Component(
    dependencies = [NetworkComponent::class],
    modules = [PersonApiModule::class]
)
interface PersonApiComponent {

    fun getPersonDataRepository(): PersonDataRepository
}
