/*
 * Creates the screen's view model from the activity and the view model factory by calling the
 * module. The activity is fetched first, then the factory, whose first fetch can reach through to
 * the API component. Each get asks the module again; the screen component holds the result in
 * DoubleCheck, so the activity gets one view model per component.
 */
package com.cyvavan.app.features.graphconfiguration.dependency;

import com.cyvavan.app.features.graphconfiguration.GraphConfigurationActivity;
import com.cyvavan.app.features.graphconfiguration.GraphConfigurationViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GraphConfigurationModule_ViewModel$app_tachocloudReleaseFactory implements Factory<GraphConfigurationViewModel> {
  private final GraphConfigurationModule module;

  private final Provider<GraphConfigurationActivity> activityProvider;

  private final Provider<GraphConfigurationViewModel.Factory> factoryProvider;

  public GraphConfigurationModule_ViewModel$app_tachocloudReleaseFactory(GraphConfigurationModule module,
      Provider<GraphConfigurationActivity> activityProvider,
      Provider<GraphConfigurationViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  public static GraphConfigurationModule_ViewModel$app_tachocloudReleaseFactory create(GraphConfigurationModule module,
      Provider<GraphConfigurationActivity> activityProvider,
      Provider<GraphConfigurationViewModel.Factory> factoryProvider) {
    return new GraphConfigurationModule_ViewModel$app_tachocloudReleaseFactory(module, activityProvider, factoryProvider);
  }

  public static GraphConfigurationViewModel viewModel$app_tachocloudRelease(GraphConfigurationModule instance,
      GraphConfigurationActivity activity, GraphConfigurationViewModel.Factory factory) {
    // The module decides how the activity and the factory combine; a null view model throws here
    // instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.viewModel$app_tachocloudRelease(activity, factory));
  }

  @Override
  public GraphConfigurationViewModel get() {
    // Both arguments are fetched on every call, but under the screen component's wiring the
    // activity is a fixed instance and the factory is cached.
    return viewModel$app_tachocloudRelease(module, activityProvider.get(), factoryProvider.get());
  }
}
