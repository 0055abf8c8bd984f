/*
 * Produces the LanguageViewModel by handing the activity and a LanguageViewModel.Factory to the
 * module. get resolves the activity first and the factory second; in the component, resolving the
 * factory builds the language provider and updater chain. It then calls the static method, which
 * throws NullPointerException if the module returns null.
 */
package com.cyvavan.app.features.language.dependency;

import com.cyvavan.app.features.language.LanguageActivity;
import com.cyvavan.app.features.language.LanguageViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LanguageModule_ViewModel$app_tachocloudReleaseFactory implements Factory<LanguageViewModel> {
  private final LanguageModule module;

  private final Provider<LanguageActivity> activityProvider;

  private final Provider<LanguageViewModel.Factory> factoryProvider;

  public LanguageModule_ViewModel$app_tachocloudReleaseFactory(LanguageModule module,
      Provider<LanguageActivity> activityProvider,
      Provider<LanguageViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  public static LanguageModule_ViewModel$app_tachocloudReleaseFactory create(LanguageModule module,
      Provider<LanguageActivity> activityProvider,
      Provider<LanguageViewModel.Factory> factoryProvider) {
    return new LanguageModule_ViewModel$app_tachocloudReleaseFactory(module, activityProvider, factoryProvider);
  }

  public static LanguageViewModel viewModel$app_tachocloudRelease(LanguageModule instance, LanguageActivity activity,
      LanguageViewModel.Factory factory) {
    return Preconditions.checkNotNullFromProvides(instance.viewModel$app_tachocloudRelease(activity, factory));
  }

  @Override
  public LanguageViewModel get() {
    // In the component, the activity provider returns the instance given at creation. The view
    // model is therefore tied to that activity, not to whichever one is later passed to inject.
    return viewModel$app_tachocloudRelease(module, activityProvider.get(), factoryProvider.get());
  }
}
