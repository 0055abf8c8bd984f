/*
 * Builds a ConfirmRegisterListAdapter by resolving the activity and the view model from their
 * providers and passing both to ConfirmRegisterModule.registerListAdapter. get() resolves both
 * dependencies on every call, while the static registerListAdapter runs the module method with
 * values the caller already holds.
 */
package com.cyvavan.app.features.register.confirm.dependency;

import com.cyvavan.app.features.register.confirm.ConfirmRegisterActivity;
import com.cyvavan.app.features.register.confirm.ConfirmRegisterViewModel;
import com.cyvavan.app.features.register.confirm.ui.ConfirmRegisterListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfirmRegisterModule_RegisterListAdapterFactory implements Factory<ConfirmRegisterListAdapter> {
  private final ConfirmRegisterModule module;

  private final Provider<ConfirmRegisterActivity> activityProvider;

  private final Provider<ConfirmRegisterViewModel> viewModelProvider;

  public ConfirmRegisterModule_RegisterListAdapterFactory(ConfirmRegisterModule module,
      Provider<ConfirmRegisterActivity> activityProvider,
      Provider<ConfirmRegisterViewModel> viewModelProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public ConfirmRegisterListAdapter get() {
    // The activity is fetched before the view model. Both are fetched again on each call, so an
    // uncached view model provider would give each new adapter its own view model.
    return registerListAdapter(module, activityProvider.get(), viewModelProvider.get());
  }

  public static ConfirmRegisterModule_RegisterListAdapterFactory create(
      ConfirmRegisterModule module, Provider<ConfirmRegisterActivity> activityProvider,
      Provider<ConfirmRegisterViewModel> viewModelProvider) {
    return new ConfirmRegisterModule_RegisterListAdapterFactory(module, activityProvider, viewModelProvider);
  }

  public static ConfirmRegisterListAdapter registerListAdapter(ConfirmRegisterModule instance,
      ConfirmRegisterActivity activity, ConfirmRegisterViewModel viewModel) {
    // A null adapter from the module method throws NullPointerException here instead of reaching
    // the activity.
    return Preconditions.checkNotNullFromProvides(instance.registerListAdapter(activity, viewModel));
  }
}
