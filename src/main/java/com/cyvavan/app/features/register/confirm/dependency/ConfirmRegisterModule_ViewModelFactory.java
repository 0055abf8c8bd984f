/*
 * Builds the ConfirmRegisterViewModel by passing the activity and a
 * ConfirmRegisterViewModel.Factory, each taken from its own provider, to
 * ConfirmRegisterModule.viewModel. The factory provider is backed by
 * ConfirmRegisterModule_ViewModelFactoryFactory. The first get here therefore pulls the whole
 * chain: preferences, repository and hash, then the factory, then the view model.
 */
package com.cyvavan.app.features.register.confirm.dependency;

import com.cyvavan.app.features.register.confirm.ui.ConfirmRegisterActivity;
import com.cyvavan.app.features.register.confirm.ui.ConfirmRegisterViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfirmRegisterModule_ViewModelFactory implements Factory<ConfirmRegisterViewModel> {
  private final ConfirmRegisterModule module;

  private final Provider<ConfirmRegisterActivity> activityProvider;

  private final Provider<ConfirmRegisterViewModel.Factory> factoryProvider;

  public ConfirmRegisterModule_ViewModelFactory(ConfirmRegisterModule module,
      Provider<ConfirmRegisterActivity> activityProvider,
      Provider<ConfirmRegisterViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ConfirmRegisterViewModel get() {
    // Both providers are read on each call, and no caching happens in this class.
    // DaggerConfirmRegisterComponent adds caching by wrapping this factory in DoubleCheck.
    return viewModel(module, activityProvider.get(), factoryProvider.get());
  }

  public static ConfirmRegisterModule_ViewModelFactory create(ConfirmRegisterModule module,
      Provider<ConfirmRegisterActivity> activityProvider,
      Provider<ConfirmRegisterViewModel.Factory> factoryProvider) {
    return new ConfirmRegisterModule_ViewModelFactory(module, activityProvider, factoryProvider);
  }

  public static ConfirmRegisterViewModel viewModel(ConfirmRegisterModule instance,
      ConfirmRegisterActivity activity, ConfirmRegisterViewModel.Factory factory) {
    // A null view model from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.viewModel(activity, factory));
  }
}
