/*
 * Supplies a RatingRepository by pulling the preferences and the rating service from their
 * providers and handing both to RatingModule's repository method. The instance get delegates to
 * the static method. DaggerRatingComponent wraps this factory in DoubleCheck, so the repository is
 * built once per component.
 */
package com.cyvavan.app.features.rating.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.preferences.UserPreferences;

public final class RatingModule_Repository$app_tachocloudReleaseFactory implements Factory<RatingRepository> {
  private final RatingModule module;

  private final Provider<UserPreferences> prefsProvider;

  private final Provider<RatingService> serviceProvider;

  public RatingModule_Repository$app_tachocloudReleaseFactory(RatingModule module,
      Provider<UserPreferences> prefsProvider, Provider<RatingService> serviceProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public RatingRepository get() {
    // Preferences are fetched before the service. Fetching the service may first build it and,
    // through it, request Retrofit.
    return repository$app_tachocloudRelease(module, prefsProvider.get(), serviceProvider.get());
  }

  public static RatingModule_Repository$app_tachocloudReleaseFactory create(RatingModule module,
      Provider<UserPreferences> prefsProvider, Provider<RatingService> serviceProvider) {
    return new RatingModule_Repository$app_tachocloudReleaseFactory(module, prefsProvider, serviceProvider);
  }

  public static RatingRepository repository$app_tachocloudRelease(RatingModule instance,
      UserPreferences prefs, RatingService service) {
    // A null return from the module method is turned into a NullPointerException here instead of
    // being injected.
    return Preconditions.checkNotNullFromProvides(instance.repository$app_tachocloudRelease(prefs, service));
  }
}
