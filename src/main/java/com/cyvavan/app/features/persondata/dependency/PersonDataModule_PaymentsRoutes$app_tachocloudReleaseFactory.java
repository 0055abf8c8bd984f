/*
 * Produces a PaymentsRouter from UserPreferences by calling the PersonDataModule's provider
 * method. This factory builds a new router on each get. The form fragment and getPaymentsRouter
 * share one router only because DaggerPersonDataComponent wraps this factory in DoubleCheck.
 */
package com.cyvavan.app.features.persondata.dependency;

import com.cyvavan.app.features.payments.PaymentsRouter;

import app.preferences.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonDataModule_PaymentsRoutes$app_tachocloudReleaseFactory implements Factory<PaymentsRouter> {
  private final PersonDataModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  public PersonDataModule_PaymentsRoutes$app_tachocloudReleaseFactory(PersonDataModule module,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public PaymentsRouter get() {
    return paymentsRoutes$app_tachocloudRelease(module, userPreferencesProvider.get());
  }

  public static PersonDataModule_PaymentsRoutes$app_tachocloudReleaseFactory create(
      PersonDataModule module, Provider<UserPreferences> userPreferencesProvider) {
    return new PersonDataModule_PaymentsRoutes$app_tachocloudReleaseFactory(module, userPreferencesProvider);
  }

  public static PaymentsRouter paymentsRoutes$app_tachocloudRelease(PersonDataModule instance,
      UserPreferences userPreferences) {
    // A null router from the module becomes a NullPointerException instead of reaching the
    // fragment's field.
    return Preconditions.checkNotNullFromProvides(instance.paymentsRoutes$app_tachocloudRelease(userPreferences));
  }
}
