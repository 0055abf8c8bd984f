/*
 * Supplies the email string for the info screen. Each get call fetches the current InfoActivity
 * from its provider and passes it to InfoModule, which derives the string from that activity.
 * Nothing is cached between calls.
 */
package com.cyvavan.app.features.info.dependency;

import com.cyvavan.app.features.info.InfoActivity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InfoModule_Email$app_tachocloudReleaseFactory implements Factory<String> {
  private final InfoModule module;

  private final Provider<InfoActivity> activityProvider;

  public InfoModule_Email$app_tachocloudReleaseFactory(InfoModule module,
      Provider<InfoActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static InfoModule_Email$app_tachocloudReleaseFactory create(InfoModule module,
      Provider<InfoActivity> activityProvider) {
    return new InfoModule_Email$app_tachocloudReleaseFactory(module, activityProvider);
  }

  /**
   * No null check is made here, so whatever the module returns, null included, reaches the caller
   * unchanged.
   */
  public static String email$app_tachocloudRelease(InfoModule instance, InfoActivity activity) {
    return instance.email$app_tachocloudRelease(activity);
  }

  @Override
  public String get() {
    return email$app_tachocloudRelease(module, activityProvider.get());
  }
}
