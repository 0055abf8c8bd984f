/*
 * Supplies the LayoutInflater for the change-subscription screen by asking the module to derive it
 * from the activity. get() resolves the activity provider and delegates to the static helper,
 * which throws NullPointerException if the module yields null. The component caches the result
 * with DoubleCheck, so the list adapter shares one inflater per component.
 */
package com.cyvavan.app.features.changesubscription.dependency;

import android.view.LayoutInflater;

import com.cyvavan.app.features.changesubscription.ChangeSubscriptionActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChangeSubscriptionModule_LayoutInflater$app_tachocloudReleaseFactory implements Factory<LayoutInflater> {
  private final ChangeSubscriptionModule module;

  private final Provider<ChangeSubscriptionActivity> changeSubscriptionActivityProvider;

  public ChangeSubscriptionModule_LayoutInflater$app_tachocloudReleaseFactory(
      ChangeSubscriptionModule module,
      Provider<ChangeSubscriptionActivity> changeSubscriptionActivityProvider) {
    this.module = module;
    this.changeSubscriptionActivityProvider = changeSubscriptionActivityProvider;
  }

  @Override
  public LayoutInflater get() {
    // The inflater depends only on the activity, so unlike the view model path it needs no
    // repository or preferences.
    return layoutInflater$app_tachocloudRelease(module, changeSubscriptionActivityProvider.get());
  }

  public static ChangeSubscriptionModule_LayoutInflater$app_tachocloudReleaseFactory create(
      ChangeSubscriptionModule module,
      Provider<ChangeSubscriptionActivity> changeSubscriptionActivityProvider) {
    return new ChangeSubscriptionModule_LayoutInflater$app_tachocloudReleaseFactory(module, changeSubscriptionActivityProvider);
  }

  public static LayoutInflater layoutInflater$app_tachocloudRelease(ChangeSubscriptionModule instance,
      ChangeSubscriptionActivity changeSubscriptionActivity) {
    return Preconditions.checkNotNullFromProvides(instance.layoutInflater$app_tachocloudRelease(changeSubscriptionActivity));
  }
}
