/*
 * Obtains the ChangeSubscriptionViewModel by giving the module the activity and a
 * ChangeSubscriptionViewModel.Factory. get() resolves the activity provider and the factory
 * provider, then delegates to the static helper, which fails with NullPointerException when the
 * module returns null. The factory provider itself needs the subscription repository and user
 * preferences, so this is the deepest dependency chain in the feature.
 */
package com.cyvavan.app.features.changesubscription.dependency;

import com.cyvavan.app.features.changesubscription.ChangeSubscriptionActivity;
import com.cyvavan.app.features.changesubscription.ChangeSubscriptionViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChangeSubscriptionModule_ChangeSubscriptionViewModel$app_tachocloudReleaseFactory implements Factory<ChangeSubscriptionViewModel> {
  private final ChangeSubscriptionModule module;

  private final Provider<ChangeSubscriptionActivity> changeSubscriptionActivityProvider;

  private final Provider<ChangeSubscriptionViewModel.Factory> factoryProvider;

  public ChangeSubscriptionModule_ChangeSubscriptionViewModel$app_tachocloudReleaseFactory(
      ChangeSubscriptionModule module,
      Provider<ChangeSubscriptionActivity> changeSubscriptionActivityProvider,
      Provider<ChangeSubscriptionViewModel.Factory> factoryProvider) {
    this.module = module;
    this.changeSubscriptionActivityProvider = changeSubscriptionActivityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ChangeSubscriptionViewModel get() {
    // In the component the activity provider is an InstanceFactory, so it always yields the
    // activity passed to the component's factory. The view model factory may be built here on
    // first use.
    return changeSubscriptionViewModel$app_tachocloudRelease(module, changeSubscriptionActivityProvider.get(), factoryProvider.get());
  }

  public static ChangeSubscriptionModule_ChangeSubscriptionViewModel$app_tachocloudReleaseFactory create(
      ChangeSubscriptionModule module,
      Provider<ChangeSubscriptionActivity> changeSubscriptionActivityProvider,
      Provider<ChangeSubscriptionViewModel.Factory> factoryProvider) {
    return new ChangeSubscriptionModule_ChangeSubscriptionViewModel$app_tachocloudReleaseFactory(module, changeSubscriptionActivityProvider, factoryProvider);
  }

  /**
   * Static form for callers that already hold the activity and a factory; a null result from the
   * module throws instead of being returned.
   */
  public static ChangeSubscriptionViewModel changeSubscriptionViewModel$app_tachocloudRelease(
      ChangeSubscriptionModule instance,
      ChangeSubscriptionActivity changeSubscriptionActivity, ChangeSubscriptionViewModel.Factory changeSubcriptionViewModelFactory) {
    return Preconditions.checkNotNullFromProvides(instance.changeSubscriptionViewModel$app_tachocloudRelease(changeSubscriptionActivity, changeSubcriptionViewModelFactory));
  }
}
