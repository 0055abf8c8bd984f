/*
 * Supplies an InfoAdapter by asking InfoModule for one on every get call, with nothing cached. The
 * static helper does the work, so code holding an InfoModule can call it without building a
 * factory.
 */
package com.cyvavan.app.features.info.dependency;

import com.cyvavan.app.features.info.list.InfoAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfoModule_Adapter$app_tachocloudReleaseFactory implements Factory<InfoAdapter> {
  private final InfoModule module;

  public InfoModule_Adapter$app_tachocloudReleaseFactory(InfoModule module) {
    this.module = module;
  }

  public static InfoAdapter adapter$app_tachocloudRelease(InfoModule instance) {
    InfoAdapter adapter = instance.adapter$app_tachocloudRelease();
    // Throws NullPointerException if the module returned null, so get never hands out a null
    // adapter.
    Preconditions.checkNotNullFromProvides(adapter);
    return adapter;
  }

  public static InfoModule_Adapter$app_tachocloudReleaseFactory create(InfoModule module) {
    return new InfoModule_Adapter$app_tachocloudReleaseFactory(module);
  }

  @Override
  public InfoAdapter get() {
    return adapter$app_tachocloudRelease(module);
  }
}
