/*
 * Supplies a MyPaymentsAdapter by asking MyPaymentsModule for one on each get call, with no
 * caching here; the payments component wraps this factory in DoubleCheck to reuse one adapter. The
 * static helper rejects a null result with NullPointerException.
 */
package com.cyvavan.app.features.mypayments.dependency;

import com.cyvavan.app.features.mypayments.list.MyPaymentsAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyPaymentsModule_Adapter$app_tachocloudReleaseFactory implements Factory<MyPaymentsAdapter> {
  private final MyPaymentsModule module;

  public MyPaymentsModule_Adapter$app_tachocloudReleaseFactory(MyPaymentsModule module) {
    this.module = module;
  }

  public static MyPaymentsAdapter adapter$app_tachocloudRelease(MyPaymentsModule instance) {
    MyPaymentsAdapter adapter = instance.adapter$app_tachocloudRelease();
    Preconditions.checkNotNullFromProvides(adapter);
    return adapter;
  }

  public static MyPaymentsModule_Adapter$app_tachocloudReleaseFactory create(
      MyPaymentsModule module) {
    return new MyPaymentsModule_Adapter$app_tachocloudReleaseFactory(module);
  }

  @Override
  public MyPaymentsAdapter get() {
    return adapter$app_tachocloudRelease(module);
  }
}
