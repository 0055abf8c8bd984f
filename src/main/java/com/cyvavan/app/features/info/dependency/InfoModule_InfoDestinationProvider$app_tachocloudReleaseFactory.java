/*
 * Supplies the InfoDestinationProvider that InfoModule creates, asking the module afresh on every
 * get call. The static helper holds the logic, so it can be used without building a factory. The
 * constructor and create only store the module.
 */
package com.cyvavan.app.features.info.dependency;

import com.cyvavan.app.features.info.api.InfoDestinationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InfoModule_InfoDestinationProvider$app_tachocloudReleaseFactory implements Factory<InfoDestinationProvider> {
  private final InfoModule module;

  public InfoModule_InfoDestinationProvider$app_tachocloudReleaseFactory(InfoModule module) {
    this.module = module;
  }

  public static InfoModule_InfoDestinationProvider$app_tachocloudReleaseFactory create(
      InfoModule module) {
    return new InfoModule_InfoDestinationProvider$app_tachocloudReleaseFactory(module);
  }

  public static InfoDestinationProvider infoDestinationProvider$app_tachocloudRelease(
      InfoModule instance) {
    InfoDestinationProvider infoDestinationProvider = instance.infoDestinationProvider$app_tachocloudRelease();
    // A null result throws NullPointerException here, so callers of get never receive null.
    Preconditions.checkNotNullFromProvides(infoDestinationProvider);
    return infoDestinationProvider;
  }

  @Override
  public InfoDestinationProvider get() {
    return infoDestinationProvider$app_tachocloudRelease(module);
  }
}
