/*
 * Supplies a SettingsAdapter from the module's settingsAdapter$app_tachocloudRelease method, which
 * takes no inputs. Each get() calls the module again, so a component shares one adapter only
 * because DaggerSettingsComponent wraps this class in DoubleCheck.
 */
package com.cyvavan.app.features.settings.dependency;

import com.cyvavan.app.features.settings.list.SettingsAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsModule_SettingsAdapter$app_tachocloudReleaseFactory implements Factory<SettingsAdapter> {
  private final SettingsModule module;

  public SettingsModule_SettingsAdapter$app_tachocloudReleaseFactory(SettingsModule module) {
    this.module = module;
  }

  @Override
  public SettingsAdapter get() {
    return settingsAdapter$app_tachocloudRelease(module);
  }

  public static SettingsModule_SettingsAdapter$app_tachocloudReleaseFactory create(
      SettingsModule module) {
    return new SettingsModule_SettingsAdapter$app_tachocloudReleaseFactory(module);
  }

  /**
   * A null adapter from the module throws NullPointerException here.
   */
  public static SettingsAdapter settingsAdapter$app_tachocloudRelease(SettingsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.settingsAdapter$app_tachocloudRelease());
  }
}
