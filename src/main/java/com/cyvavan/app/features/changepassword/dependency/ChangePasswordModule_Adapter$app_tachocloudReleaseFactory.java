/*
 * Obtains a ChangePasswordAdapter from ChangePasswordModule's adapter method, which takes no
 * dependencies. get() calls that method each time, and the static create and adapter methods let a
 * component build the factory or call the module directly.
 */
package com.cyvavan.app.features.changepassword.dependency;

import com.cyvavan.app.features.changepassword.list.ChangePasswordAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChangePasswordModule_Adapter$app_tachocloudReleaseFactory implements Factory<ChangePasswordAdapter> {
  private final ChangePasswordModule module;

  public ChangePasswordModule_Adapter$app_tachocloudReleaseFactory(ChangePasswordModule module) {
    this.module = module;
  }

  @Override
  public ChangePasswordAdapter get() {
    return adapter$app_tachocloudRelease(module);
  }

  public static ChangePasswordModule_Adapter$app_tachocloudReleaseFactory create(
      ChangePasswordModule module) {
    return new ChangePasswordModule_Adapter$app_tachocloudReleaseFactory(module);
  }

  public static ChangePasswordAdapter adapter$app_tachocloudRelease(ChangePasswordModule instance) {
    // A null adapter from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.adapter$app_tachocloudRelease());
  }
}
