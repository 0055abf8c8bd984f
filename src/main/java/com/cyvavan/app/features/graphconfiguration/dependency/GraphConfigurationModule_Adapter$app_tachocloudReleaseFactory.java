/*
 * Builds the screen's list adapter by calling the module, which needs no other dependencies. Each
 * get makes a new call; the screen component wraps this factory in DoubleCheck so that one adapter
 * is kept per component.
 */
package com.cyvavan.app.features.graphconfiguration.dependency;

import com.cyvavan.app.features.graphconfiguration.list.GraphConfigurationAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GraphConfigurationModule_Adapter$app_tachocloudReleaseFactory implements Factory<GraphConfigurationAdapter> {
  private final GraphConfigurationModule module;

  public GraphConfigurationModule_Adapter$app_tachocloudReleaseFactory(GraphConfigurationModule module) {
    this.module = module;
  }

  public static GraphConfigurationAdapter adapter$app_tachocloudRelease(GraphConfigurationModule instance) {
    // A null adapter from the module throws instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.adapter$app_tachocloudRelease());
  }

  public static GraphConfigurationModule_Adapter$app_tachocloudReleaseFactory create(GraphConfigurationModule module) {
    return new GraphConfigurationModule_Adapter$app_tachocloudReleaseFactory(module);
  }

  @Override
  public GraphConfigurationAdapter get() {
    return adapter$app_tachocloudRelease(module);
  }
}
