/*
 * Builds a RegisterListAdapter from a RegisterActivity and a RegisterViewModel, both resolved from
 * providers, by calling RegisterModule.registerListAdapter. The static registerListAdapter does
 * the same for a caller that already has both values.
 */
package com.cyvavan.app.features.register.dependency;

import com.cyvavan.app.features.register.RegisterActivity;
import com.cyvavan.app.features.register.RegisterViewModel;
import com.cyvavan.app.features.register.ui.RegisterListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegisterModule_RegisterListAdapterFactory implements Factory<RegisterListAdapter> {
  private final RegisterModule module;

  private final Provider<RegisterActivity> activityProvider;

  private final Provider<RegisterViewModel> viewModelProvider;

  public RegisterModule_RegisterListAdapterFactory(RegisterModule module,
      Provider<RegisterActivity> activityProvider, Provider<RegisterViewModel> viewModelProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * The activity is resolved first, then the view model. Neither result is cached, so each call
   * builds an adapter and asks both providers again.
   */
  @Override
  public RegisterListAdapter get() {
    return registerListAdapter(module, activityProvider.get(), viewModelProvider.get());
  }

  public static RegisterModule_RegisterListAdapterFactory create(RegisterModule module,
      Provider<RegisterActivity> activityProvider,
      Provider<RegisterViewModel> viewModelProvider) {
    return new RegisterModule_RegisterListAdapterFactory(module, activityProvider, viewModelProvider);
  }

  public static RegisterListAdapter registerListAdapter(RegisterModule instance,
      RegisterActivity activity, RegisterViewModel viewModel) {
    // Throws NullPointerException if the module returns null, so callers never receive a null
    // adapter.
    return Preconditions.checkNotNullFromProvides(instance.registerListAdapter(activity, viewModel));
  }
}
