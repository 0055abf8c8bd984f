/*
 * Builds a rating object graph from a network component and a user preferences object, then
 * injects one RatingRepository into DriverActivity and CompanyActivity instances. The Factory
 * checks both arguments for null and passes a new RatingModule to the constructor, which wires the
 * providers in initialize. Retrofit comes from the network component through a small adapter and
 * feeds the service provider. The service and the preferences then feed the repository provider.
 * Service and repository are wrapped in DoubleCheck, so each is built on first use and the same
 * instance is returned for the life of this component.
 */
package com.cyvavan.app.features.rating.api;

import com.cyvavan.app.dagger.network.NetworkComponent;
import com.cyvavan.app.features.dashboard.real.company.CompanyActivity;
import com.cyvavan.app.features.dashboard.real.company.CompanyActivity_MembersInjector;
import com.cyvavan.app.features.dashboard.real.driver.DriverActivity;
import com.cyvavan.app.features.dashboard.real.driver.DriverActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.preferences.UserPreferences;

import retrofit2.Retrofit;

public final class DaggerRatingComponent implements RatingComponent {
  private Provider<UserPreferences> userPreferencesProvider;

  private Provider<Retrofit> coroutineRetrofitProvider;

  private Provider<RatingService> serviceProvider;

  private Provider<RatingRepository> repository$app_tachocloudReleaseProvider;

  private final DaggerRatingComponent ratingComponent = this;

  private DaggerRatingComponent(RatingModule ratingModule,
      NetworkComponent networkComponent, UserPreferences userPreferences) {
    initialize(ratingModule, networkComponent, userPreferences);
  }

  public static RatingComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(final RatingModule ratingModule,
      final NetworkComponent networkComponent, final UserPreferences userPreferences) {
    this.userPreferencesProvider = InstanceFactory.create(userPreferences);
    this.coroutineRetrofitProvider = new NetworkComponentCoroutineRetrofitProvider(networkComponent);
    // The service provider must be assigned before the repository line below, because the
    // repository factory keeps the value this field holds at that moment; reversing the two lines
    // would hand it null.
    this.serviceProvider = DoubleCheck.provider(RatingModule_Service$app_tachocloudReleaseFactory.create(ratingModule, coroutineRetrofitProvider));
    this.repository$app_tachocloudReleaseProvider = DoubleCheck.provider(RatingModule_Repository$app_tachocloudReleaseFactory.create(ratingModule, userPreferencesProvider, serviceProvider));
  }

  /**
   * Each call reads the memoized repository, so activities injected through one component share
   * one RatingRepository. The first injection triggers building Retrofit, then the service, then
   * the repository.
   */
  private CompanyActivity injectCompanyActivity(CompanyActivity instance) {
    CompanyActivity_MembersInjector.injectRatingRepository(instance, repository$app_tachocloudReleaseProvider.get());
    return instance;
  }

  private DriverActivity injectDriverActivity(DriverActivity instance) {
    DriverActivity_MembersInjector.injectRatingRepository(instance, repository$app_tachocloudReleaseProvider.get());
    return instance;
  }

  @Override
  public void inject(DriverActivity driverActivity) {
    injectDriverActivity(driverActivity);
  }

  @Override
  public void inject(CompanyActivity companyActivity) {
    injectCompanyActivity(companyActivity);
  }

  private static final class Factory implements RatingComponent.Factory {
    @Override
    public RatingComponent create(NetworkComponent networkComponent,
        UserPreferences userPreferences) {
      // Fails fast with a NullPointerException here rather than later, when a provider first runs.
      Preconditions.checkNotNull(networkComponent);
      Preconditions.checkNotNull(userPreferences);
      return new DaggerRatingComponent(new RatingModule(), networkComponent, userPreferences);
    }
  }

  private static final class NetworkComponentCoroutineRetrofitProvider implements Provider<Retrofit> {
    private final NetworkComponent networkComponent;

    NetworkComponentCoroutineRetrofitProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public Retrofit get() {
      // Runs on every get, but the DoubleCheck-wrapped service only calls this until a service has
      // been built. A null Retrofit becomes a NullPointerException here.
      return Preconditions.checkNotNullFromComponent(networkComponent.provideCoroutineRetrofit());
    }
  }
}
