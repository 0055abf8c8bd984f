/*
 * Produces the ConfirmRegisterViewModel.Factory by passing user preferences, the confirm
 * repository and the hash string to ConfirmRegisterModule.viewModelFactory. It is the middle link
 * of the chain: it consumes the String from the hash factory, and its result feeds
 * ConfirmRegisterModule_ViewModelFactory.
 */
package com.cyvavan.app.features.register.confirm.dependency;

import com.cyvavan.app.features.register.confirm.api.repository.ConfirmRepository;
import com.cyvavan.app.features.register.confirm.ui.ConfirmRegisterViewModel;

import app.preferences.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfirmRegisterModule_ViewModelFactoryFactory implements Factory<ConfirmRegisterViewModel.Factory> {
  private final ConfirmRegisterModule module;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<ConfirmRepository> confirmRepositoryProvider;

  /**
   * In DaggerConfirmRegisterComponent this is the memoized provider built from
   * ConfirmRegisterModule_HashFactory.
   */
  private final Provider<String> hashProvider;

  public ConfirmRegisterModule_ViewModelFactoryFactory(ConfirmRegisterModule module,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ConfirmRepository> confirmRepositoryProvider, Provider<String> hashProvider) {
    this.module = module;
    this.userPreferencesProvider = userPreferencesProvider;
    this.confirmRepositoryProvider = confirmRepositoryProvider;
    this.hashProvider = hashProvider;
  }

  @Override
  public ConfirmRegisterViewModel.Factory get() {
    // Java evaluates arguments left to right, so preferences, then repository, then hash are
    // fetched before the module runs. An exception from any provider stops the chain before the
    // module is called.
    return viewModelFactory(module, userPreferencesProvider.get(), confirmRepositoryProvider.get(), hashProvider.get());
  }

  public static ConfirmRegisterModule_ViewModelFactoryFactory create(ConfirmRegisterModule module,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<ConfirmRepository> confirmRepositoryProvider, Provider<String> hashProvider) {
    return new ConfirmRegisterModule_ViewModelFactoryFactory(module, userPreferencesProvider, confirmRepositoryProvider, hashProvider);
  }

  public static ConfirmRegisterViewModel.Factory viewModelFactory(ConfirmRegisterModule instance,
      UserPreferences userPreferences, ConfirmRepository repository, String hash) {
    // Throws a NullPointerException when the module returns a null factory.
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory(userPreferences, repository, hash));
  }
}
