/*
 * Exposes the module's adapter method as a Factory of DeleteAccountAdapter. get() calls that
 * method through the static helper every time it runs. The helper throws NullPointerException if
 * the module returns null.
 */
package com.cyvavan.app.features.deleteaccount.dependency;

import com.cyvavan.app.features.deleteaccount.list.DeleteAccountAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeleteAccountModule_Adapter$app_tachocloudReleaseFactory implements Factory<DeleteAccountAdapter> {
  private final DeleteAccountModule module;

  public DeleteAccountModule_Adapter$app_tachocloudReleaseFactory(DeleteAccountModule module) {
    this.module = module;
  }

  @Override
  public DeleteAccountAdapter get() {
    return adapter$app_tachocloudRelease(module);
  }

  public static DeleteAccountModule_Adapter$app_tachocloudReleaseFactory create(
      DeleteAccountModule module) {
    return new DeleteAccountModule_Adapter$app_tachocloudReleaseFactory(module);
  }

  public static DeleteAccountAdapter adapter$app_tachocloudRelease(DeleteAccountModule instance) {
    // Nothing is cached here; DaggerDeleteAccountComponent wraps this factory in DoubleCheck to
    // keep one adapter per component.
    return Preconditions.checkNotNullFromProvides(instance.adapter$app_tachocloudRelease());
  }
}
