/*
 * Produces a MyPaymentsViewModel by fetching the current MyPaymentsActivity from its provider and
 * passing it to MyPaymentsModule. Each get repeats both steps, so every call may yield a separate
 * view model unless the caller caches; the payments component does so through DoubleCheck.
 */
package com.cyvavan.app.features.mypayments.dependency;

import com.cyvavan.app.features.mypayments.MyPaymentsActivity;
import com.cyvavan.app.features.mypayments.MyPaymentsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MyPaymentsModule_ViewModel$app_tachocloudReleaseFactory implements Factory<MyPaymentsViewModel> {
  private final MyPaymentsModule module;

  /**
   * In the payments component this is an InstanceFactory around the activity given to create, so
   * it always yields that one activity.
   */
  private final Provider<MyPaymentsActivity> activityProvider;

  public MyPaymentsModule_ViewModel$app_tachocloudReleaseFactory(MyPaymentsModule module,
      Provider<MyPaymentsActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static MyPaymentsModule_ViewModel$app_tachocloudReleaseFactory create(
      MyPaymentsModule module, Provider<MyPaymentsActivity> activityProvider) {
    return new MyPaymentsModule_ViewModel$app_tachocloudReleaseFactory(module, activityProvider);
  }

  public static MyPaymentsViewModel viewModel$app_tachocloudRelease(MyPaymentsModule instance,
      MyPaymentsActivity activity) {
    MyPaymentsViewModel myPaymentsViewModel = instance.viewModel$app_tachocloudRelease(activity);
    // A null view model from the module throws NullPointerException here.
    Preconditions.checkNotNullFromProvides(myPaymentsViewModel);
    return myPaymentsViewModel;
  }

  @Override
  public MyPaymentsViewModel get() {
    return viewModel$app_tachocloudRelease(module, activityProvider.get());
  }
}
