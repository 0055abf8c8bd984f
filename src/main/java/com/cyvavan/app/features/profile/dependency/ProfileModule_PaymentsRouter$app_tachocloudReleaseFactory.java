/*
 * Supplies the payments router by passing the user preferences from its provider to the module's
 * router method. get() looks up the preferences on each call and does no caching itself; the
 * component wraps it in DoubleCheck for that.
 */
package com.cyvavan.app.features.profile.dependency;

import com.cyvavan.app.features.payments.PaymentsRouter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.preferences.UserPreferences;

import javax.inject.Provider;

public final class ProfileModule_PaymentsRouter$app_tachocloudReleaseFactory implements Factory<PaymentsRouter> {
  private final ProfileModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  public ProfileModule_PaymentsRouter$app_tachocloudReleaseFactory(ProfileModule module,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public PaymentsRouter get() {
    return paymentsRouter$app_tachocloudRelease(module, userPreferencesProvider.get());
  }

  public static ProfileModule_PaymentsRouter$app_tachocloudReleaseFactory create(
      ProfileModule module, Provider<UserPreferences> userPreferencesProvider) {
    return new ProfileModule_PaymentsRouter$app_tachocloudReleaseFactory(module, userPreferencesProvider);
  }

  /**
   * get() uses this static form. checkNotNullFromProvides throws a NullPointerException if the
   * module method returns null, so the router binding never yields null.
   */
  public static PaymentsRouter paymentsRouter$app_tachocloudRelease(ProfileModule instance,
      UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.paymentsRouter$app_tachocloudRelease(userPreferences));
  }
}
