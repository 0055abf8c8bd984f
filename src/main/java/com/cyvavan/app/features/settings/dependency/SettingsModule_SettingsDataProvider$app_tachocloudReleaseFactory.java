/*
 * Supplies a SettingsDataProvider from the module's settingsDataProvider$app_tachocloudRelease
 * method, which takes no other inputs. Nothing is cached, so each get() calls the module anew.
 * DaggerSettingsComponent wraps this class in DoubleCheck, so the view-model factory receives one
 * instance per component.
 */
package com.cyvavan.app.features.settings.dependency;

import com.cyvavan.app.features.settings.api.SettingsDataProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsModule_SettingsDataProvider$app_tachocloudReleaseFactory implements Factory<SettingsDataProvider> {
  private final SettingsModule module;

  public SettingsModule_SettingsDataProvider$app_tachocloudReleaseFactory(
      SettingsModule module) {
    this.module = module;
  }

  @Override
  public SettingsDataProvider get() {
    return settingsDataProvider$app_tachocloudRelease(module);
  }

  public static SettingsModule_SettingsDataProvider$app_tachocloudReleaseFactory create(
      SettingsModule module) {
    return new SettingsModule_SettingsDataProvider$app_tachocloudReleaseFactory(module);
  }

  public static SettingsDataProvider settingsDataProvider$app_tachocloudRelease(
      SettingsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.settingsDataProvider$app_tachocloudRelease());
  }
}
