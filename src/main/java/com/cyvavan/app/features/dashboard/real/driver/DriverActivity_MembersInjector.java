/*
 * Sets the ratingRepository field of a DriverActivity. injectMembers fetches a repository from the
 * stored provider on every call and passes it to the static injectRatingRepository. A component
 * can also call that method itself with an instance it has already built.
 */
package com.cyvavan.app.features.dashboard.real.driver;

import com.cyvavan.app.features.rating.api.RatingRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DriverActivity_MembersInjector implements MembersInjector<DriverActivity> {
  private final Provider<RatingRepository> ratingRepositoryProvider;

  public DriverActivity_MembersInjector(Provider<RatingRepository> ratingRepositoryProvider) {
    this.ratingRepositoryProvider = ratingRepositoryProvider;
  }

  public static MembersInjector<DriverActivity> create(
      Provider<RatingRepository> ratingRepositoryProvider) {
    return new DriverActivity_MembersInjector(ratingRepositoryProvider);
  }

  @Override
  public void injectMembers(DriverActivity instance) {
    injectRatingRepository(instance, ratingRepositoryProvider.get());
  }

  public static void injectRatingRepository(DriverActivity instance,
      RatingRepository ratingRepository) {
    // The assignment has no null check, and a later call overwrites whatever repository an earlier
    // injection stored.
    instance.ratingRepository = ratingRepository;
  }
}
