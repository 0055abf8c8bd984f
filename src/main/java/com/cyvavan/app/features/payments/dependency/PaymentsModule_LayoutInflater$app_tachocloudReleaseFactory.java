/*
 * Produces the LayoutInflater for the payments screen by passing the activity from its provider to
 * the module's layoutInflater$app_tachocloudRelease method. get() fetches the activity on each
 * call and delegates to the static method. That static method does the same step for callers that
 * already hold an activity and throws if the module returns null.
 */
package com.cyvavan.app.features.payments.dependency;

import android.view.LayoutInflater;

import com.cyvavan.app.features.payments.PaymentsActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaymentsModule_LayoutInflater$app_tachocloudReleaseFactory implements Factory<LayoutInflater> {
  private final PaymentsModule module;

  private final Provider<PaymentsActivity> paymentsActivityProvider;

  public PaymentsModule_LayoutInflater$app_tachocloudReleaseFactory(PaymentsModule module,
      Provider<PaymentsActivity> paymentsActivityProvider) {
    this.module = module;
    this.paymentsActivityProvider = paymentsActivityProvider;
  }

  @Override
  public LayoutInflater get() {
    // In the payments component the activity provider holds a fixed instance, so repeated calls
    // all work from the same activity.
    return layoutInflater$app_tachocloudRelease(module, paymentsActivityProvider.get());
  }

  public static PaymentsModule_LayoutInflater$app_tachocloudReleaseFactory create(
      PaymentsModule module, Provider<PaymentsActivity> paymentsActivityProvider) {
    return new PaymentsModule_LayoutInflater$app_tachocloudReleaseFactory(module, paymentsActivityProvider);
  }

  public static LayoutInflater layoutInflater$app_tachocloudRelease(PaymentsModule instance,
      PaymentsActivity paymentsActivity) {
    LayoutInflater layoutInflater = instance.layoutInflater$app_tachocloudRelease(paymentsActivity);
    Preconditions.checkNotNullFromProvides(layoutInflater);
    return layoutInflater;
  }
}
