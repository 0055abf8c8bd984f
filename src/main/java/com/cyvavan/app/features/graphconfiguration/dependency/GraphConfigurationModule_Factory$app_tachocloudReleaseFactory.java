/*
 * Produces the view model factory by passing the graph configuration provider to the module. Each
 * get fetches the provider first and then asks the module; the screen component caches the result
 * with DoubleCheck, so the API provider is requested only once there.
 */
package com.cyvavan.app.features.graphconfiguration.dependency;

import com.cyvavan.app.features.graphconfiguration.GraphConfigurationViewModel;
import com.cyvavan.app.features.graphconfiguration.api.providers.IGraphConfigurationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GraphConfigurationModule_Factory$app_tachocloudReleaseFactory implements Factory<GraphConfigurationViewModel.Factory> {
  private final GraphConfigurationModule module;

  private final Provider<IGraphConfigurationProvider> providerProvider;

  public GraphConfigurationModule_Factory$app_tachocloudReleaseFactory(GraphConfigurationModule module,
      Provider<IGraphConfigurationProvider> providerProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
  }

  public static GraphConfigurationModule_Factory$app_tachocloudReleaseFactory create(
      GraphConfigurationModule module, Provider<IGraphConfigurationProvider> providerProvider) {
    return new GraphConfigurationModule_Factory$app_tachocloudReleaseFactory(module, providerProvider);
  }

  public static GraphConfigurationViewModel.Factory factory$app_tachocloudRelease(GraphConfigurationModule instance,
      IGraphConfigurationProvider provider) {
    // A null factory from the module raises an exception rather than reaching the view model step.
    return Preconditions.checkNotNullFromProvides(instance.factory$app_tachocloudRelease(provider));
  }

  @Override
  public GraphConfigurationViewModel.Factory get() {
    // On first use, fetching the provider may build the API component's service and provider.
    return factory$app_tachocloudRelease(module, providerProvider.get());
  }
}
