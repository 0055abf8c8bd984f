/*
 * Supplies an IChangePasswordProvider by passing a ChangePasswordService and the UserPreferences
 * to ChangePasswordApiModule's provider method. get() resolves both dependencies from their
 * providers on every call and forwards them with the module. The static create and provider
 * methods let a component build this factory, or call the module with values it already has.
 */
package com.cyvavan.app.features.changepassword.api.dependency;

import com.cyvavan.app.features.changepassword.api.provider.IChangePasswordProvider;
import com.cyvavan.app.features.changepassword.api.service.ChangePasswordService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.preferences.UserPreferences;

public final class ChangePasswordApiModule_Provider$app_tachocloudReleaseFactory implements Factory<IChangePasswordProvider> {
  private final ChangePasswordApiModule module;

  private final Provider<ChangePasswordService> serviceProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public ChangePasswordApiModule_Provider$app_tachocloudReleaseFactory(
      ChangePasswordApiModule module, Provider<ChangePasswordService> serviceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  /**
   * Gives no caching: each call asks both providers and the module again.
   * DaggerChangePasswordApiComponent wraps this factory in DoubleCheck to keep one result.
   */
  @Override
  public IChangePasswordProvider get() {
    return provider$app_tachocloudRelease(module, serviceProvider.get(), userPreferencesProvider.get());
  }

  public static ChangePasswordApiModule_Provider$app_tachocloudReleaseFactory create(
      ChangePasswordApiModule module, Provider<ChangePasswordService> serviceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new ChangePasswordApiModule_Provider$app_tachocloudReleaseFactory(module, serviceProvider, userPreferencesProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null, so callers never receive a null
   * provider from here.
   */
  public static IChangePasswordProvider provider$app_tachocloudRelease(
      ChangePasswordApiModule instance, ChangePasswordService service,
      UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.provider$app_tachocloudRelease(service, userPreferences));
  }
}
