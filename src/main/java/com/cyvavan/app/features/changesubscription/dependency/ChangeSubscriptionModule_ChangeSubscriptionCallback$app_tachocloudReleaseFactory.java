/*
 * Produces the ChangeSubscriptionListAdapter.ChangeSubscriptionCallback by handing the
 * change-subscription view model to the module's callback method. get() resolves the view model
 * provider on each call and routes through the static helper, which throws NullPointerException if
 * the module returns null. Because the callback is built from the view model, the view model
 * provider must already exist when this factory is created. The component's initialization order
 * ensures this.
 */
package com.cyvavan.app.features.changesubscription.dependency;

import com.cyvavan.app.features.changesubscription.ChangeSubscriptionViewModel;
import com.cyvavan.app.features.changesubscription.ui.ChangeSubscriptionListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChangeSubscriptionModule_ChangeSubscriptionCallback$app_tachocloudReleaseFactory implements Factory<ChangeSubscriptionListAdapter.ChangeSubscriptionCallback> {
  private final ChangeSubscriptionModule module;

  private final Provider<ChangeSubscriptionViewModel> changeSubscriptionViewModelProvider;

  public ChangeSubscriptionModule_ChangeSubscriptionCallback$app_tachocloudReleaseFactory(
      ChangeSubscriptionModule module,
      Provider<ChangeSubscriptionViewModel> changeSubscriptionViewModelProvider) {
    this.module = module;
    this.changeSubscriptionViewModelProvider = changeSubscriptionViewModelProvider;
  }

  @Override
  public ChangeSubscriptionListAdapter.ChangeSubscriptionCallback get() {
    // In the component the view model provider is DoubleCheck-wrapped, so every callback built
    // here receives the same view model instance.
    return changeSubscriptionCallback$app_tachocloudRelease(module, changeSubscriptionViewModelProvider.get());
  }

  public static ChangeSubscriptionModule_ChangeSubscriptionCallback$app_tachocloudReleaseFactory create(
      ChangeSubscriptionModule module,
      Provider<ChangeSubscriptionViewModel> changeSubscriptionViewModelProvider) {
    return new ChangeSubscriptionModule_ChangeSubscriptionCallback$app_tachocloudReleaseFactory(module, changeSubscriptionViewModelProvider);
  }

  public static ChangeSubscriptionListAdapter.ChangeSubscriptionCallback changeSubscriptionCallback$app_tachocloudRelease(
      ChangeSubscriptionModule instance,
      ChangeSubscriptionViewModel changeSubscriptionViewModel) {
    return Preconditions.checkNotNullFromProvides(instance.changeSubscriptionCallback$app_tachocloudRelease(changeSubscriptionViewModel));
  }
}
