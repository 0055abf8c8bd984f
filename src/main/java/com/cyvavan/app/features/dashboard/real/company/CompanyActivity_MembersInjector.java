/*
 * Sets the ratingRepository field of a CompanyActivity. injectMembers asks the stored provider for
 * a repository on each call and hands it to the static injectRatingRepository. A component can
 * also call that static method directly with a repository it already holds.
 */
package com.cyvavan.app.features.dashboard.real.company;

import com.cyvavan.app.features.rating.api.RatingRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompanyActivity_MembersInjector implements MembersInjector<CompanyActivity> {
  private final Provider<RatingRepository> ratingRepositoryProvider;

  public CompanyActivity_MembersInjector(Provider<RatingRepository> ratingRepositoryProvider) {
    this.ratingRepositoryProvider = ratingRepositoryProvider;
  }

  public static MembersInjector<CompanyActivity> create(
      Provider<RatingRepository> ratingRepositoryProvider) {
    return new CompanyActivity_MembersInjector(ratingRepositoryProvider);
  }

  @Override
  public void injectMembers(CompanyActivity instance) {
    injectRatingRepository(instance, ratingRepositoryProvider.get());
  }

  public static void injectRatingRepository(CompanyActivity instance,
      RatingRepository ratingRepository) {
    // This is a plain field write with no null check, so a null repository is stored as it is and
    // a second injection replaces the first.
    instance.ratingRepository = ratingRepository;
  }
}
