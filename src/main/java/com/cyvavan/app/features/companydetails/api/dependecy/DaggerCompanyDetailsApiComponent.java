/*
 * Wires the company details API graph. A NetworkComponent supplies Retrofit, the module turns it
 * into a CompanyDetailsService, and that service plus UserPreferences become the single
 * ICompanyDetailsProvider this component exposes. Instances come only from factory().create(...),
 * which null-checks both inputs and creates a new CompanyDetailsApiModule. initialize() builds the
 * provider chain in dependency order. Its two DoubleCheck wrappers create the service and the
 * company details provider lazily, then reuse each for the life of the component.
 */
package com.cyvavan.app.features.companydetails.api.dependecy;

import com.cyvavan.app.features.companydetails.api.providers.ICompanyDetailsProvider;
import com.cyvavan.app.features.companydetails.api.services.CompanyDetailsService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.cyvavan.app.dagger.network.NetworkComponent;

import app.preferences.UserPreferences;

import retrofit2.Retrofit;

public final class DaggerCompanyDetailsApiComponent implements CompanyDetailsApiComponent {
  private final DaggerCompanyDetailsApiComponent companyDetailsApiComponent = this;

  private Provider<Retrofit> provideCoroutineRetrofitProvider;

  private Provider<CompanyDetailsService> service$app_tachocloudReleaseProvider;

  private Provider<UserPreferences> userPreferencesProvider;

  private Provider<ICompanyDetailsProvider> companyDetailsProvider$app_tachocloudReleaseProvider;

  private DaggerCompanyDetailsApiComponent(CompanyDetailsApiModule companyDetailsApiModuleParam,
      NetworkComponent networkComponentParam, UserPreferences userPreferencesParam) {

    initialize(companyDetailsApiModuleParam, networkComponentParam, userPreferencesParam);
  }

  public static CompanyDetailsApiComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Each provider field is assigned before the line that consumes it. Reordering these lines would
   * hand a still-null field into a later create call.
   */
  private void initialize(final CompanyDetailsApiModule companyDetailsApiModuleParam,
      final NetworkComponent networkComponentParam, final UserPreferences userPreferencesParam) {
    this.provideCoroutineRetrofitProvider = new com_cyvavan_app_dagger_network_NetworkComponent_provideCoroutineRetrofit(networkComponentParam);
    // Caching the service means every later get() reuses the same service built from one Retrofit
    // instance.
    this.service$app_tachocloudReleaseProvider = DoubleCheck.provider(CompanyDetailsApiModule_Service$app_tachocloudReleaseFactory.create(companyDetailsApiModuleParam, provideCoroutineRetrofitProvider));
    // InstanceFactory simply returns the preferences object it was given.
    this.userPreferencesProvider = InstanceFactory.create(userPreferencesParam);
    this.companyDetailsProvider$app_tachocloudReleaseProvider = DoubleCheck.provider(CompanyDetailsApiModule_CompanyDetailsProvider$app_tachocloudReleaseFactory.create(companyDetailsApiModuleParam, service$app_tachocloudReleaseProvider, userPreferencesProvider));
  }

  @Override
  public ICompanyDetailsProvider getCompanyDetailsProvider() {
    // The first call builds the service and the provider through the DoubleCheck chain. Later
    // calls return that same provider.
    return companyDetailsProvider$app_tachocloudReleaseProvider.get();
  }

  private static final class Factory implements CompanyDetailsApiComponent.Factory {
    @Override
    public CompanyDetailsApiComponent create(NetworkComponent networkComponent, UserPreferences userPreferences) {
      // Null inputs are rejected before any provider exists, so they cannot surface later on the
      // first get().
      Preconditions.checkNotNull(networkComponent);
      Preconditions.checkNotNull(userPreferences);
      return new DaggerCompanyDetailsApiComponent(new CompanyDetailsApiModule(), networkComponent, userPreferences);
    }
  }

  // Exposes the network component's coroutine Retrofit as a provider.
  private static final class com_cyvavan_app_dagger_network_NetworkComponent_provideCoroutineRetrofit implements Provider<Retrofit> {
    private final NetworkComponent networkComponent;

    com_cyvavan_app_dagger_network_NetworkComponent_provideCoroutineRetrofit(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public Retrofit get() {
      // Asks the network component on each call, and a null from it throws instead of reaching the
      // service factory.
      return Preconditions.checkNotNullFromComponent(networkComponent.provideCoroutineRetrofit());
    }
  }
}
