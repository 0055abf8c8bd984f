/*
 * Builds the object graph that yields the graph configuration provider from a network dependency
 * and user preferences. The factory checks both inputs for null, then wires the providers in
 * order: the coroutine Retrofit feeds the service, and the service plus the preferences feed the
 * provider. The service and the provider are wrapped in DoubleCheck, so each is created on first
 * request and the same instance is returned afterwards for the life of this component.
 */
package com.cyvavan.app.features.graphconfiguration.api.dependency;

import com.cyvavan.app.features.graphconfiguration.api.providers.IGraphConfigurationProvider;
import com.cyvavan.app.features.graphconfiguration.api.services.GraphConfigurationService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.network.RetrofitProvider;

import app.preferences.UserPreferences;

import retrofit2.Retrofit;

public final class DaggerGraphConfigurationApiComponent implements GraphConfigurationApiComponent {
  private Provider<Retrofit> provideCoroutineRetrofitProvider;

  private Provider<GraphConfigurationService> serviceProvider;

  private Provider<UserPreferences> userPreferencesProvider;

  private Provider<IGraphConfigurationProvider> providerProvider;

  private final DaggerGraphConfigurationApiComponent graphConfigurationApiComponent = this;

  private DaggerGraphConfigurationApiComponent(GraphConfigurationApiModule graphConfigurationApiModuleParam,
      RetrofitProvider retrofitProviderParam, UserPreferences userPreferencesParam) {

    initialize(graphConfigurationApiModuleParam, retrofitProviderParam, userPreferencesParam);

  }

  public static GraphConfigurationApiComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(final GraphConfigurationApiModule graphConfigurationApiModuleParam,
      final RetrofitProvider retrofitProviderParam, final UserPreferences userPreferencesParam) {
    // Order matters here: each factory captures the field values passed to it at creation, so a
    // provider must be assigned before a later line hands it on, or that factory would hold null.
    this.provideCoroutineRetrofitProvider = new ProvideCoroutineRetrofitProvider(retrofitProviderParam);
    this.serviceProvider = DoubleCheck.provider(GraphConfigurationApiModule_Service$app_tachocloudReleaseFactory.create(graphConfigurationApiModuleParam, provideCoroutineRetrofitProvider));
    // Preferences are wrapped as a fixed instance, so every get returns the object given to the
    // factory.
    this.userPreferencesProvider = InstanceFactory.create(userPreferencesParam);
    this.providerProvider = DoubleCheck.provider(GraphConfigurationApiModule_Provider$app_tachocloudReleaseFactory.create(graphConfigurationApiModuleParam, serviceProvider, userPreferencesProvider));
  }

  @Override
  public IGraphConfigurationProvider getProvider() {
    // The first call creates the service and the provider, fetching the coroutine Retrofit on the
    // way; later calls return the cached provider.
    return providerProvider.get();
  }

  private static final class Factory implements GraphConfigurationApiComponent.Factory {
    @Override
    public GraphConfigurationApiComponent create(RetrofitProvider retrofitProvider,
        UserPreferences userPreferences) {
      // Null inputs fail here, before any wiring, rather than on first use.
      Preconditions.checkNotNull(retrofitProvider);
      Preconditions.checkNotNull(userPreferences);
      // Each component gets its own new module instance.
      return new DaggerGraphConfigurationApiComponent(new GraphConfigurationApiModule(), retrofitProvider, userPreferences);
    }
  }

  // Exposes the retrofit instance of the network dependency as a provider.
  private static final class ProvideCoroutineRetrofitProvider implements Provider<Retrofit> {
    private final RetrofitProvider retrofitProvider;

    ProvideCoroutineRetrofitProvider(RetrofitProvider retrofitProvider) {
      this.retrofitProvider = retrofitProvider;
    }

    @Override
    public Retrofit get() {
      // Uses the coroutine retrofit. A null result throws instead of reaching the service.
      return Preconditions.checkNotNullFromComponent(retrofitProvider.provideCoroutineRetrofit());
    }
  }
}
