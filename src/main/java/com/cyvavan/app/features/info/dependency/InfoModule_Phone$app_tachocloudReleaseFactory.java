/*
 * Supplies the phone string for the info screen. Each get call resolves the current InfoActivity
 * through its provider and passes it to InfoModule, which derives the value. Results are not
 * cached.
 */
package com.cyvavan.app.features.info.dependency;

import com.cyvavan.app.features.info.InfoActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InfoModule_Phone$app_tachocloudReleaseFactory implements Factory<String> {
  private final InfoModule module;

  private final Provider<InfoActivity> activityProvider;

  public InfoModule_Phone$app_tachocloudReleaseFactory(InfoModule module,
      Provider<InfoActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static InfoModule_Phone$app_tachocloudReleaseFactory create(InfoModule module,
      Provider<InfoActivity> activityProvider) {
    return new InfoModule_Phone$app_tachocloudReleaseFactory(module, activityProvider);
  }

  /**
   * No null check is applied, unlike the factories that call checkNotNullFromProvides, so a null
   * from the module reaches the caller unchanged.
   */
  public static String phone$app_tachocloudRelease(InfoModule instance, InfoActivity activity) {
    return instance.phone$app_tachocloudRelease(activity);
  }

  @Override
  public String get() {
    return phone$app_tachocloudRelease(module, activityProvider.get());
  }
}
