/*
 * Produces the InfoViewModel by pairing the current InfoActivity with an InfoViewModel.Factory and
 * asking InfoModule to combine them. Both inputs come from their own Providers, and both are asked
 * on every get call. Each get repeats that work unless the caller caches the result.
 */
package com.cyvavan.app.features.info.dependency;

import com.cyvavan.app.features.info.InfoActivity;
import com.cyvavan.app.features.info.InfoViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InfoModule_ViewModel$app_tachocloudReleaseFactory implements Factory<InfoViewModel> {
  private final InfoModule module;

  private final Provider<InfoActivity> activityProvider;

  private final Provider<InfoViewModel.Factory> factoryProvider;

  public InfoModule_ViewModel$app_tachocloudReleaseFactory(InfoModule module,
      Provider<InfoActivity> activityProvider, Provider<InfoViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  public static InfoModule_ViewModel$app_tachocloudReleaseFactory create(InfoModule module,
      Provider<InfoActivity> activityProvider, Provider<InfoViewModel.Factory> factoryProvider) {
    return new InfoModule_ViewModel$app_tachocloudReleaseFactory(module, activityProvider, factoryProvider);
  }

  public static InfoViewModel viewModel$app_tachocloudRelease(InfoModule instance,
      InfoActivity activity, InfoViewModel.Factory factory) {
    InfoViewModel infoViewModel = instance.viewModel$app_tachocloudRelease(activity, factory);
    // A null view model from the module throws NullPointerException here.
    Preconditions.checkNotNullFromProvides(infoViewModel);
    return infoViewModel;
  }

  @Override
  public InfoViewModel get() {
    // The activity is fetched before the factory, following the left-to-right order of the
    // arguments.
    return viewModel$app_tachocloudRelease(module, activityProvider.get(), factoryProvider.get());
  }
}
