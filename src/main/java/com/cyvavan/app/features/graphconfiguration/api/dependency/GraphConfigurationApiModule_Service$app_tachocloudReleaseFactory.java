/*
 * Creates the graph configuration service by handing a Retrofit instance from its provider to the
 * module. Each get repeats the call, and the API component wraps this factory in DoubleCheck so
 * that the service is built only once there.
 */
package com.cyvavan.app.features.graphconfiguration.api.dependency;

import com.cyvavan.app.features.graphconfiguration.api.services.GraphConfigurationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class GraphConfigurationApiModule_Service$app_tachocloudReleaseFactory implements Factory<GraphConfigurationService> {
  private final GraphConfigurationApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public GraphConfigurationApiModule_Service$app_tachocloudReleaseFactory(GraphConfigurationApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static GraphConfigurationApiModule_Service$app_tachocloudReleaseFactory create(
      GraphConfigurationApiModule module, Provider<Retrofit> retrofitProvider) {
    return new GraphConfigurationApiModule_Service$app_tachocloudReleaseFactory(module, retrofitProvider);
  }

  public static GraphConfigurationService service$app_tachocloudRelease(GraphConfigurationApiModule instance,
      Retrofit retrofit) {
    // A null service from the module is rejected with an exception instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.service$app_tachocloudRelease(retrofit));
  }

  @Override
  public GraphConfigurationService get() {
    // This call throws if the network dependency yields no coroutine retrofit.
    return service$app_tachocloudRelease(module, retrofitProvider.get());
  }
}
