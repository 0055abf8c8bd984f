/*
 * Produces the graph configuration provider by passing a service and user preferences, drawn from
 * their providers, to the module's provides method. Each get asks the module again; any caching
 * comes from the component that wraps this factory, as the API component does with DoubleCheck.
 * The static method can also be called directly by code that already holds the arguments.
 */
package com.cyvavan.app.features.graphconfiguration.api.dependency;

import com.cyvavan.app.features.graphconfiguration.api.providers.IGraphConfigurationProvider;
import com.cyvavan.app.features.graphconfiguration.api.services.GraphConfigurationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.preferences.UserPreferences;

public final class GraphConfigurationApiModule_Provider$app_tachocloudReleaseFactory implements Factory<IGraphConfigurationProvider> {
  private final GraphConfigurationApiModule module;

  private final Provider<GraphConfigurationService> serviceProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public GraphConfigurationApiModule_Provider$app_tachocloudReleaseFactory(GraphConfigurationApiModule module,
      Provider<GraphConfigurationService> serviceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  public static GraphConfigurationApiModule_Provider$app_tachocloudReleaseFactory create(
      GraphConfigurationApiModule module, Provider<GraphConfigurationService> serviceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new GraphConfigurationApiModule_Provider$app_tachocloudReleaseFactory(module, serviceProvider, userPreferencesProvider);
  }

  public static IGraphConfigurationProvider provider$app_tachocloudRelease(GraphConfigurationApiModule instance,
      GraphConfigurationService service, UserPreferences userPreferences) {
    // A null from the module raises an exception that names a provides method, so a missing result
    // fails at construction instead of later.
    return Preconditions.checkNotNullFromProvides(instance.provider$app_tachocloudRelease(service, userPreferences));
  }

  @Override
  public IGraphConfigurationProvider get() {
    // The service is fetched before the preferences; on first use, getting the service may create
    // it and fetch the Retrofit instance.
    return provider$app_tachocloudRelease(module, serviceProvider.get(), userPreferencesProvider.get());
  }
}
