/*
 * Builds the ChangeSubscriptionListAdapter from a LayoutInflater and a ChangeSubscriptionCallback
 * through the module's adapter method. get() resolves the inflater provider and then the callback
 * provider, so asking for the adapter also pulls in the view model chain behind the callback. The
 * static helper runs the same construction with arguments the caller has already resolved. It
 * rejects a null adapter from the module with a NullPointerException.
 */
package com.cyvavan.app.features.changesubscription.dependency;

import android.view.LayoutInflater;

import com.cyvavan.app.features.changesubscription.ui.ChangeSubscriptionListAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChangeSubscriptionModule_ChangeSubscriptionListAdapter$app_tachocloudReleaseFactory implements Factory<ChangeSubscriptionListAdapter> {
  private final ChangeSubscriptionModule module;

  private final Provider<LayoutInflater> layoutInflaterProvider;

  private final Provider<ChangeSubscriptionListAdapter.ChangeSubscriptionCallback> changeSubscriptionCallbackProvider;

  public ChangeSubscriptionModule_ChangeSubscriptionListAdapter$app_tachocloudReleaseFactory(
      ChangeSubscriptionModule module, Provider<LayoutInflater> layoutInflaterProvider,
      Provider<ChangeSubscriptionListAdapter.ChangeSubscriptionCallback> changeSubscriptionCallbackProvider) {
    this.module = module;
    this.layoutInflaterProvider = layoutInflaterProvider;
    this.changeSubscriptionCallbackProvider = changeSubscriptionCallbackProvider;
  }

  @Override
  public ChangeSubscriptionListAdapter get() {
    // The inflater is obtained first, then the callback. The callback in turn resolves the view
    // model and its factory if the component has not cached them yet.
    return changeSubscriptionListAdapter$app_tachocloudRelease(module, layoutInflaterProvider.get(), changeSubscriptionCallbackProvider.get());
  }

  public static ChangeSubscriptionModule_ChangeSubscriptionListAdapter$app_tachocloudReleaseFactory create(
      ChangeSubscriptionModule module, Provider<LayoutInflater> layoutInflaterProvider,
      Provider<ChangeSubscriptionListAdapter.ChangeSubscriptionCallback> changeSubscriptionCallbackProvider) {
    return new ChangeSubscriptionModule_ChangeSubscriptionListAdapter$app_tachocloudReleaseFactory(module, layoutInflaterProvider, changeSubscriptionCallbackProvider);
  }

  /**
   * Callers that pass their own inflater and callback skip the providers entirely, but they still
   * need the module instance.
   */
  public static ChangeSubscriptionListAdapter changeSubscriptionListAdapter$app_tachocloudRelease(
      ChangeSubscriptionModule instance, LayoutInflater layoutInflater,
      ChangeSubscriptionListAdapter.ChangeSubscriptionCallback changeSubscriptionCallback) {
    return Preconditions.checkNotNullFromProvides(instance.changeSubscriptionListAdapter$app_tachocloudRelease(layoutInflater, changeSubscriptionCallback));
  }
}
