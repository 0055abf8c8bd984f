/*
 * Creates the ChangePasswordViewModel by handing ChangePasswordModule both the ViewModel.Factory
 * and the ChangePasswordActivity. get() resolves the factory first and then the activity, each
 * from its own Provider, and forwards them to the module. The static create and viewModel methods
 * let a component build this factory, or make the call with values it already has.
 */
package com.cyvavan.app.features.changepassword.dependency;

import com.cyvavan.app.features.changepassword.ChangePasswordActivity;
import com.cyvavan.app.features.changepassword.ChangePasswordViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChangePasswordModule_ViewModel$app_tachocloudReleaseFactory implements Factory<ChangePasswordViewModel> {
  private final ChangePasswordModule module;

  private final Provider<ChangePasswordViewModel.Factory> factoryProvider;

  private final Provider<ChangePasswordActivity> activityProvider;

  public ChangePasswordModule_ViewModel$app_tachocloudReleaseFactory(ChangePasswordModule module,
      Provider<ChangePasswordViewModel.Factory> factoryProvider,
      Provider<ChangePasswordActivity> activityProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.activityProvider = activityProvider;
  }

  /**
   * Each call asks the module again; DaggerChangePasswordComponent wraps this factory in
   * DoubleCheck so that one view model is kept per component.
   */
  @Override
  public ChangePasswordViewModel get() {
    return viewModel$app_tachocloudRelease(module, factoryProvider.get(), activityProvider.get());
  }

  public static ChangePasswordModule_ViewModel$app_tachocloudReleaseFactory create(
      ChangePasswordModule module, Provider<ChangePasswordViewModel.Factory> factoryProvider,
      Provider<ChangePasswordActivity> activityProvider) {
    return new ChangePasswordModule_ViewModel$app_tachocloudReleaseFactory(module, factoryProvider, activityProvider);
  }

  public static ChangePasswordViewModel viewModel$app_tachocloudRelease(
      ChangePasswordModule instance, ChangePasswordViewModel.Factory factory,
      ChangePasswordActivity activity) {
    // A null view model from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.viewModel$app_tachocloudRelease(factory, activity));
  }
}
