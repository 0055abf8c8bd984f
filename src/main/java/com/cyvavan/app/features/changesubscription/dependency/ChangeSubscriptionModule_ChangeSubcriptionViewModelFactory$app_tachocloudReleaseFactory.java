/*
 * Supplies a ChangeSubscriptionViewModel.Factory by passing a subscription repository and user
 * preferences to a method on ChangeSubscriptionModule. get() resolves both providers on every call
 * and delegates to the static method. That method rejects a null return from the module with
 * Preconditions.checkNotNullFromProvides. The component wraps this factory in DoubleCheck, so
 * there the module method runs at most once per component.
 */
package com.cyvavan.app.features.changesubscription.dependency;

import com.cyvavan.app.features.changesubscription.ChangeSubscriptionViewModel;
import com.cyvavan.app.features.subscriptions.api.repository.SubscriptionRepository;
import app.preferences.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChangeSubscriptionModule_ChangeSubcriptionViewModelFactory$app_tachocloudReleaseFactory implements Factory<ChangeSubscriptionViewModel.Factory> {
  private final ChangeSubscriptionModule module;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public ChangeSubscriptionModule_ChangeSubcriptionViewModelFactory$app_tachocloudReleaseFactory(
      ChangeSubscriptionModule module,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public ChangeSubscriptionViewModel.Factory get() {
    // Both dependencies are fetched fresh on each call, repository first; any caching comes from
    // the wrapping provider, not from this class.
    return changeSubcriptionViewModelFactory$app_tachocloudRelease(module, subscriptionRepositoryProvider.get(), userPreferencesProvider.get());
  }

  public static ChangeSubscriptionModule_ChangeSubcriptionViewModelFactory$app_tachocloudReleaseFactory create(
      ChangeSubscriptionModule module,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new ChangeSubscriptionModule_ChangeSubcriptionViewModelFactory$app_tachocloudReleaseFactory(module, subscriptionRepositoryProvider, userPreferencesProvider);
  }

  /**
   * Static entry point that needs no factory instance. A null from the module method throws
   * NullPointerException instead of being returned to the caller.
   */
  public static ChangeSubscriptionViewModel.Factory changeSubcriptionViewModelFactory$app_tachocloudRelease(
      ChangeSubscriptionModule instance, SubscriptionRepository subscriptionRepository,
      UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.changeSubcriptionViewModelFactory$app_tachocloudRelease(subscriptionRepository, userPreferences));
  }
}
