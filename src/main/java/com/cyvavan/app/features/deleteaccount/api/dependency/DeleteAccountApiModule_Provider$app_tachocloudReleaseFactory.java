/*
 * Turns one module method into a Factory of IDeleteAccountProvider. get() resolves the service and
 * the user preferences from their providers on each call and passes them to the static helper. The
 * helper calls the module method and rejects a null result. Any caching is added by the code that
 * wraps this factory.
 */
package com.cyvavan.app.features.deleteaccount.api.dependency;

import com.cyvavan.app.features.deleteaccount.api.providers.IDeleteAccountProvider;
import com.cyvavan.app.features.deleteaccount.api.services.DeleteAccountService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.preferences.UserPreferences;

public final class DeleteAccountApiModule_Provider$app_tachocloudReleaseFactory implements Factory<IDeleteAccountProvider> {
  private final DeleteAccountApiModule module;

  private final Provider<DeleteAccountService> serviceProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public DeleteAccountApiModule_Provider$app_tachocloudReleaseFactory(
      DeleteAccountApiModule module, Provider<DeleteAccountService> serviceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public IDeleteAccountProvider get() {
    // Providers are asked in argument order, service before preferences, every time get() runs;
    // nothing is cached at this level.
    return provider$app_tachocloudRelease(module, serviceProvider.get(), userPreferencesProvider.get());
  }

  public static DeleteAccountApiModule_Provider$app_tachocloudReleaseFactory create(
      DeleteAccountApiModule module, Provider<DeleteAccountService> serviceProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new DeleteAccountApiModule_Provider$app_tachocloudReleaseFactory(module, serviceProvider, userPreferencesProvider);
  }

  public static IDeleteAccountProvider provider$app_tachocloudRelease(
      DeleteAccountApiModule instance, DeleteAccountService service,
      UserPreferences userPreferences) {
    // A null return from the module method becomes a NullPointerException here instead of being
    // passed on to callers.
    return Preconditions.checkNotNullFromProvides(instance.provider$app_tachocloudRelease(service, userPreferences));
  }
}
