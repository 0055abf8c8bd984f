/*
 * Produces the WLRegisterViewModel by passing the activity and a WLRegisterViewModel.Factory to
 * WLRegisterModule.viewModel. DaggerWLRegisterComponent feeds it the activity given to its create
 * method and a cached factory, then caches the resulting view model.
 */
package com.cyvavan.app.features.register.wl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WLRegisterModule_ViewModelFactory implements Factory<WLRegisterViewModel> {
  private final WLRegisterModule module;

  private final Provider<WLRegisterActivity> activityProvider;

  private final Provider<WLRegisterViewModel.Factory> factoryProvider;

  public WLRegisterModule_ViewModelFactory(WLRegisterModule module,
      Provider<WLRegisterActivity> activityProvider,
      Provider<WLRegisterViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  /**
   * The activity is resolved before the factory, and both are fetched again on each call.
   */
  @Override
  public WLRegisterViewModel get() {
    return viewModel(module, activityProvider.get(), factoryProvider.get());
  }

  public static WLRegisterModule_ViewModelFactory create(WLRegisterModule module,
      Provider<WLRegisterActivity> activityProvider,
      Provider<WLRegisterViewModel.Factory> factoryProvider) {
    return new WLRegisterModule_ViewModelFactory(module, activityProvider, factoryProvider);
  }

  public static WLRegisterViewModel viewModel(WLRegisterModule instance,
      WLRegisterActivity activity, WLRegisterViewModel.Factory factory) {
    // The module receives the activity together with the factory. A null view model throws
    // NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.viewModel(activity, factory));
  }
}
