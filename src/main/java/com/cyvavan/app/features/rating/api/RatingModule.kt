package com.cyvavan.app.features.rating.api

import retrofit2.Retrofit as CoroutineRetrofit
import app.preferences.UserPreferences
import com.cyvavan.app.core.dependency.scopes.ActivityScope
import dagger.Module
import dagger.Provides

/**
 * The API key is read from preferences once, when the repository is built. A key changed later is
 * not seen by that scoped instance.
 */
@Module
class RatingModule {

	/**
	 * Provides an instance of the [RatingRepository].
	 *
	 * @param prefs is used to get the API key
	 * @param service is the service that will be used to make the calls
	 */
	@Provides
	@ActivityScope
	internal fun repository(
		prefs: UserPreferences,
		service: RatingService
	): RatingRepository = RatingRepositoryImpl(prefs.getApiKey(), service)

	/**
	 * Provides an instance of the [RatingService]
	 *
	 * @param coroutineRetrofit is a retrofit for coroutines.
	 */
	@Provides
	@ActivityScope
	internal fun service(coroutineRetrofit: CoroutineRetrofit): RatingService =
		coroutineRetrofit.create(RatingService::class.java)
}
