/*
 * Supplies the SettingsViewModel by passing the activity and a SettingsViewModel.Factory to the
 * module's viewModel$app_tachocloudRelease method. get() reads the activity first and then the
 * factory, whose own get() may in turn build the data and language providers. No instance is kept
 * here. DaggerSettingsComponent wraps this class in DoubleCheck, so an activity's component hands
 * out one view model however often inject runs.
 */
package com.cyvavan.app.features.settings.dependency;

import com.cyvavan.app.features.settings.SettingsActivity;
import com.cyvavan.app.features.settings.SettingsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsModule_ViewModel$app_tachocloudReleaseFactory implements Factory<SettingsViewModel> {
  private final SettingsModule module;

  private final javax.inject.Provider<SettingsActivity> activityProvider;

  private final javax.inject.Provider<SettingsViewModel.Factory> factoryProvider;

  public SettingsModule_ViewModel$app_tachocloudReleaseFactory(SettingsModule module,
      javax.inject.Provider<SettingsActivity> activityProvider,
      javax.inject.Provider<SettingsViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    return viewModel$app_tachocloudRelease(module, activityProvider.get(), factoryProvider.get());
  }

  public static SettingsModule_ViewModel$app_tachocloudReleaseFactory create(SettingsModule module,
      javax.inject.Provider<SettingsActivity> activityProvider,
      javax.inject.Provider<SettingsViewModel.Factory> factoryProvider) {
    return new SettingsModule_ViewModel$app_tachocloudReleaseFactory(module, activityProvider, factoryProvider);
  }

  public static SettingsViewModel viewModel$app_tachocloudRelease(SettingsModule instance,
      SettingsActivity activity, SettingsViewModel.Factory factory) {
    return Preconditions.checkNotNullFromProvides(instance.viewModel$app_tachocloudRelease(activity, factory));
  }
}
