/*
 * Builds the RegisterViewModel by passing the activity and a RegisterViewModel.Factory, taken from
 * their providers on each get, to RegisterModule.viewModel. In DaggerRegisterComponent the factory
 * provider comes from RegisterModule_ViewModelFactoryFactory, and this class is wrapped in
 * DoubleCheck.
 */
package com.cyvavan.app.features.register.dependency;

import com.cyvavan.app.features.register.ui.RegisterActivity;
import com.cyvavan.app.features.register.ui.RegisterViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegisterModule_ViewModelFactory implements Factory<RegisterViewModel> {
  private final RegisterModule module;

  private final Provider<RegisterActivity> activityProvider;

  private final Provider<RegisterViewModel.Factory> factoryProvider;

  public RegisterModule_ViewModelFactory(RegisterModule module,
      Provider<RegisterActivity> activityProvider,
      Provider<RegisterViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public RegisterViewModel get() {
    // The activity is read before the factory. If the factory provider throws, the module method
    // is never reached.
    return viewModel(module, activityProvider.get(), factoryProvider.get());
  }

  public static RegisterModule_ViewModelFactory create(RegisterModule module,
      Provider<RegisterActivity> activityProvider,
      Provider<RegisterViewModel.Factory> factoryProvider) {
    return new RegisterModule_ViewModelFactory(module, activityProvider, factoryProvider);
  }

  public static RegisterViewModel viewModel(RegisterModule instance, RegisterActivity activity,
      RegisterViewModel.Factory factory) {
    // A null result from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.viewModel(activity, factory));
  }
}
