/*
 * Builds the PaymentsViewModel.Factory from the payment repository, the subscription repository
 * and the user's preferences, passing them to the module's
 * paymentsViewModelFactory$app_tachocloudRelease method. get() resolves the three providers on
 * each call and delegates to the static method, which callers that already hold those values can
 * invoke directly. This is where the payment and subscription chains meet: each repository is
 * built from its own service, and each service needs Retrofit. In the payments component, the
 * first get here therefore drives the whole network side of the graph.
 */
package com.cyvavan.app.features.payments.dependency;

import com.cyvavan.app.features.payments.PaymentsViewModel;
import com.cyvavan.app.features.payments.api.repository.PaymentRepository;
import com.cyvavan.app.features.subscriptions.api.repository.SubscriptionRepository;
import app.preferences.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaymentsModule_PaymentsViewModelFactory$app_tachocloudReleaseFactory implements Factory<PaymentsViewModel.Factory> {
  private final PaymentsModule module;

  private final Provider<PaymentRepository> paymentRepositoryProvider;

  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public PaymentsModule_PaymentsViewModelFactory$app_tachocloudReleaseFactory(PaymentsModule module,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public PaymentsViewModel.Factory get() {
    // Arguments resolve left to right: payment repository first, then subscription repository,
    // then preferences. A failure in the payment chain therefore stops the subscription chain from
    // being built.
    return paymentsViewModelFactory$app_tachocloudRelease(module, paymentRepositoryProvider.get(), subscriptionRepositoryProvider.get(), userPreferencesProvider.get());
  }

  public static PaymentsModule_PaymentsViewModelFactory$app_tachocloudReleaseFactory create(
      PaymentsModule module, Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new PaymentsModule_PaymentsViewModelFactory$app_tachocloudReleaseFactory(module, paymentRepositoryProvider, subscriptionRepositoryProvider, userPreferencesProvider);
  }

  public static PaymentsViewModel.Factory paymentsViewModelFactory$app_tachocloudRelease(
      PaymentsModule instance, PaymentRepository paymentRepository,
      SubscriptionRepository subscriptionRepository, UserPreferences userPreferences) {
    PaymentsViewModel.Factory factory = instance.paymentsViewModelFactory$app_tachocloudRelease(paymentRepository, subscriptionRepository, userPreferences);
    // A null factory throws here, before the view model factory can receive it.
    Preconditions.checkNotNullFromProvides(factory);
    return factory;
  }
}
