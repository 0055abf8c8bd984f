/*
 * Builds the object graph that ends in an IProfileDetailsProvider. It starts from a Retrofit
 * instance taken from a NetworkComponent and a UserPreferences passed in by the caller. Callers go
 * through factory().create, which null-checks both inputs and makes a fresh
 * ProfileDetailsApiModule; initialize then wires the providers in dependency order. Every
 * module-backed binding is wrapped in DoubleCheck, so each component instance builds its services,
 * repository and profile details provider at most once and returns the same objects afterwards.
 */
package com.cyvavan.app.features.profiledetails.api.dependency;

import com.cyvavan.app.dagger.network.NetworkComponent;
import com.cyvavan.app.features.persondata.api.repository.PersonDataRepository;
import com.cyvavan.app.features.persondata.api.services.PersonDataService;
import com.cyvavan.app.features.profiledetails.api.provider.IProfileDetailsProvider;
import com.cyvavan.app.features.profiledetails.api.service.ProfileDetailsService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.preferences.UserPreferences;

import retrofit2.Retrofit;

public final class DaggerProfileDetailsApiComponent implements ProfileDetailsApiComponent {
  private final DaggerProfileDetailsApiComponent profileDetailsApiComponent = this;

  private Provider<Retrofit> provideCoroutineRetrofitProvider;

  private Provider<ProfileDetailsService> service$app_tachocloudReleaseProvider;

  private Provider<PersonDataService> personDataServiceProvider;

  private Provider<PersonDataRepository> personDataRepositoryProvider;

  private Provider<UserPreferences> userPreferencesProvider;

  private Provider<IProfileDetailsProvider> provider$app_tachocloudReleaseProvider;

  private DaggerProfileDetailsApiComponent(ProfileDetailsApiModule profileDetailsApiModule,
      NetworkComponent networkComponent, UserPreferences userPreferences) {

    initialize(profileDetailsApiModule, networkComponent, userPreferences);

  }

  public static ProfileDetailsApiComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(ProfileDetailsApiModule profileDetailsApiModule,
      NetworkComponent networkComponent, UserPreferences userPreferences) {
    // This provider is not wrapped in DoubleCheck, so every get calls
    // networkComponent.provideCoroutineRetrofit again. The cached providers below each trigger
    // that call once.
    this.provideCoroutineRetrofitProvider = new com_cyvavan_app_dagger_network_NetworkComponent_provideCoroutineRetrofit(networkComponent);
    this.service$app_tachocloudReleaseProvider = DoubleCheck.provider(ProfileDetailsApiModule_Service$app_tachocloudReleaseFactory.create(profileDetailsApiModule, provideCoroutineRetrofitProvider));
    this.personDataServiceProvider = DoubleCheck.provider(ProfileDetailsApiModule_PersonDataServiceFactory.create(profileDetailsApiModule, provideCoroutineRetrofitProvider));
    // This must come after the personDataServiceProvider assignment above, because create captures
    // the field's current value. Swapping the lines would hand the factory a null provider.
    this.personDataRepositoryProvider = DoubleCheck.provider(ProfileDetailsApiModule_PersonDataRepositoryFactory.create(profileDetailsApiModule, personDataServiceProvider));
    // Wraps the caller's UserPreferences so it can be fed to the provider factory like any other
    // binding. Every get returns that same instance.
    this.userPreferencesProvider = InstanceFactory.create(userPreferences);
    // This comes last because it depends on three providers set above: the service, the repository
    // and the preferences.
    this.provider$app_tachocloudReleaseProvider = DoubleCheck.provider(ProfileDetailsApiModule_Provider$app_tachocloudReleaseFactory.create(profileDetailsApiModule, service$app_tachocloudReleaseProvider, personDataRepositoryProvider, userPreferencesProvider));
  }

  @Override
  public IProfileDetailsProvider getProfileDetaisProvider() {
    // The first call builds the whole chain lazily (Retrofit, both services, the repository).
    // Later calls return the cached IProfileDetailsProvider.
    return provider$app_tachocloudReleaseProvider.get();
  }

  private static final class Factory implements ProfileDetailsApiComponent.Factory {
    @Override
    public ProfileDetailsApiComponent create(NetworkComponent networkComponent,
        UserPreferences userPreferences) {
      Preconditions.checkNotNull(networkComponent);
      Preconditions.checkNotNull(userPreferences);
      return new DaggerProfileDetailsApiComponent(new ProfileDetailsApiModule(), networkComponent, userPreferences);
    }
  }

  private static final class com_cyvavan_app_dagger_network_NetworkComponent_provideCoroutineRetrofit implements Provider<Retrofit> {
    private final NetworkComponent networkComponent;

    com_cyvavan_app_dagger_network_NetworkComponent_provideCoroutineRetrofit(
        NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public Retrofit get() {
      // Throws a NullPointerException if the NetworkComponent returns null, rather than passing
      // null into the service factories.
      return Preconditions.checkNotNullFromComponent(networkComponent.provideCoroutineRetrofit());
    }
  }
}
