package com.cyvavan.app.features.rating.api

import com.cyvavan.app.dagger.network.NetworkComponent
import app.preferences.UserPreferences
import com.cyvavan.app.core.dependency.scopes.ActivityScope
import com.cyvavan.app.features.dashboard.real.company.CompanyActivity
import com.cyvavan.app.features.dashboard.real.driver.DriverActivity

@ActivityScope
interface RatingComponent {

	/**
	 * Factory to create an instance of the [RatingComponent].
	 *
	 */
	interface Factory {
        /**
         * Creates an instance of the [RatingComponent].
         *
         * @param networkComponent an instance of [NetworkComponent]
         * @param userPreferences an instance of [UserPreferences]
         */
        fun create(
            networkComponent: NetworkComponent,
            userPreferences: UserPreferences
        ): RatingComponent
	}

    /**
     * Both dashboards receive the same rating bindings. Each call fills the injected fields of the
     * given activity.
     */
    fun inject(activity: DriverActivity)
    fun inject(activity: CompanyActivity)
}
