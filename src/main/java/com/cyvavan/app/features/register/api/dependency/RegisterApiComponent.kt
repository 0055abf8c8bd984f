package com.cyvavan.app.features.register.api.dependency

import com.cyvavan.app.dagger.network.NetworkComponent
import com.cyvavan.app.core.dependency.scopes.FeatureScope
import com.cyvavan.app.features.register.api.repository.RegisterRepository

@FeatureScope
interface RegisterApiComponent {

	/**
	 * Exposes the repository to other graphs. It lives as long as this FeatureScope component.
	 */
	fun getRegisterRepository(): RegisterRepository

	/**
	 * Factory to create an instance of the [RegisterApiComponent].
	 *
	 */
	interface Factory {
		/**
		 * Creates an instance of the [RegisterApiComponent].
		 *
		 * @param networkComponent an instance of [NetworkComponent]
		 */
		fun create(networkComponent: NetworkComponent): RegisterApiComponent
	}
}
