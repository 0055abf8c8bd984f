/*
 * Supplies a SubscriptionViewModel.Factory by handing the repository and user preferences from its
 * providers to the module's factory method. The subscription component wraps this factory in
 * DoubleCheck, so in that component the repository is read once and the view model factory is
 * built once.
 */
package com.cyvavan.app.features.subscriptions.dependency;

import com.cyvavan.app.features.subscriptions.SubscriptionViewModel;
import com.cyvavan.app.features.subscriptions.api.repository.SubscriptionRepository;

import app.preferences.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SubscriptionModule_SubscriptionViewModelFactory$app_tachocloudReleaseFactory implements Factory<SubscriptionViewModel.Factory> {
  private final SubscriptionModule module;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public SubscriptionModule_SubscriptionViewModelFactory$app_tachocloudReleaseFactory(SubscriptionModule module,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public SubscriptionViewModel.Factory get() {
    // The repository is pulled before the preferences. In the component, the repository provider
    // asks the API component each time, while the preferences provider returns the instance passed
    // to create.
    return subscriptionViewModelFactory$app_tachocloudRelease(module, subscriptionRepositoryProvider.get(), userPreferencesProvider.get());
  }

  public static SubscriptionModule_SubscriptionViewModelFactory$app_tachocloudReleaseFactory create(
      SubscriptionModule module, Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new SubscriptionModule_SubscriptionViewModelFactory$app_tachocloudReleaseFactory(module, subscriptionRepositoryProvider, userPreferencesProvider);
  }

  /**
   * Static so a caller that already has a repository and preferences can build the factory without
   * providers. A null result from the module throws NullPointerException instead of reaching the
   * view model provider.
   */
  public static SubscriptionViewModel.Factory subscriptionViewModelFactory$app_tachocloudRelease(
      SubscriptionModule instance, SubscriptionRepository subscriptionRepository,
      UserPreferences userPreferences) {
    return Preconditions.checkNotNullFromProvides(instance.subscriptionViewModelFactory$app_tachocloudRelease(subscriptionRepository, userPreferences));
  }
}
