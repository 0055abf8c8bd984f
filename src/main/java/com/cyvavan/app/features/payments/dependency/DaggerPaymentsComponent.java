/*
 * Assembles the object graph for one payments screen from a NetworkComponent, the user's
 * preferences and the activity itself, then injects that activity. The Factory checks the three
 * inputs for null and creates fresh SubscriptionApiModule, PaymentApiModule and PaymentsModule
 * objects. initialize wires the providers from Retrofit through the payment and subscription
 * services and repositories to the view model factory, the view model, the layout inflater, the
 * list callback and the adapter. Every module-backed provider is memoized, so inject, getViewModel
 * and getPaymentsListAdapter hand out the same view model and adapter for the life of this
 * component.
 */
package com.cyvavan.app.features.payments.dependency;

import android.view.LayoutInflater;

import com.cyvavan.app.dagger.network.NetworkComponent;
import com.cyvavan.app.features.payments.PaymentsActivity;
import com.cyvavan.app.features.payments.PaymentsActivity_MembersInjector;
import com.cyvavan.app.features.payments.PaymentsViewModel;
import com.cyvavan.app.features.payments.api.dependency.PaymentApiModule;
import com.cyvavan.app.features.payments.api.dependency.PaymentApiModule_PaymentRepository$app_tachocloudReleaseFactory;
import com.cyvavan.app.features.payments.api.dependency.PaymentApiModule_PaymentService$app_tachocloudReleaseFactory;
import com.cyvavan.app.features.payments.api.repository.PaymentRepository;
import com.cyvavan.app.features.payments.api.services.PaymentService;
import com.cyvavan.app.features.payments.ui.PaymentsListAdapter;
import com.cyvavan.app.features.subscriptions.api.dependency.SubscriptionApiModule;
import com.cyvavan.app.features.subscriptions.api.dependency.SubscriptionApiModule_SubscriptionRepository$app_tachocloudReleaseFactory;
import com.cyvavan.app.features.subscriptions.api.dependency.SubscriptionApiModule_SubscriptionService$app_tachocloudReleaseFactory;
import com.cyvavan.app.features.subscriptions.api.repository.SubscriptionRepository;
import com.cyvavan.app.features.subscriptions.api.services.SubscriptionService;
import app.preferences.UserPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerPaymentsComponent implements PaymentsComponent {
  private Provider<PaymentsActivity> paymentsActivityProvider;

  private Provider<PaymentService> paymentService$app_tachocloudReleaseProvider;

  /**
   * Shared by both the payment and the subscription service providers.
   */
  private Provider<Retrofit> provideCoroutineRetrofitProvider;

  private Provider<PaymentRepository> paymentRepository$app_tachocloudReleaseProvider;

  private Provider<SubscriptionService> subscriptionService$app_tachocloudReleaseProvider;

  private Provider<SubscriptionRepository> subscriptionRepository$app_tachocloudReleaseProvider;

  private Provider<UserPreferences> userPreferencesProvider;

  private Provider<PaymentsViewModel.Factory> paymentsViewModelFactory$app_tachocloudReleaseProvider;

  private Provider<PaymentsViewModel> paymentsViewModel$app_tachocloudReleaseProvider;

  private Provider<LayoutInflater> layoutInflater$app_tachocloudReleaseProvider;

  private Provider<PaymentsListAdapter.PaymentsCallback> paymentsCallback$app_tachocloudReleaseProvider;

  private Provider<PaymentsListAdapter> paymentsListAdapter$app_tachocloudReleaseProvider;

  private DaggerPaymentsComponent(SubscriptionApiModule subscriptionApiModuleParam,
      PaymentApiModule paymentApiModuleParam, PaymentsModule paymentsModuleParam,
      NetworkComponent networkComponentParam, UserPreferences userPreferencesParam,
      PaymentsActivity paymentsActivityParam) {

    initialize(subscriptionApiModuleParam, paymentApiModuleParam, paymentsModuleParam, networkComponentParam, userPreferencesParam, paymentsActivityParam);

  }

  public static PaymentsComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(final SubscriptionApiModule subscriptionApiModuleParam,
      final PaymentApiModule paymentApiModuleParam, final PaymentsModule paymentsModuleParam,
      final NetworkComponent networkComponentParam, final UserPreferences userPreferencesParam,
      final PaymentsActivity paymentsActivityParam) {
    // Wrapped as a fixed-value provider so the view model and layout inflater factories can take
    // it like any other dependency, and it must be set before those factories capture it below.
    this.paymentsActivityProvider = InstanceFactory.create(paymentsActivityParam);
    this.provideCoroutineRetrofitProvider = new com_cyvavan_app_dagger_network_NetworkComponent_provideCoroutineRetrofit(networkComponentParam);
    // Each create call stores the provider object it is passed at that moment, so every field must
    // be assigned before a later line reads it; moving a line above its dependency would hand a
    // null field to the factory.
    this.paymentService$app_tachocloudReleaseProvider = DoubleCheck.provider(PaymentApiModule_PaymentService$app_tachocloudReleaseFactory.create(paymentApiModuleParam, provideCoroutineRetrofitProvider));
    this.paymentRepository$app_tachocloudReleaseProvider = DoubleCheck.provider(PaymentApiModule_PaymentRepository$app_tachocloudReleaseFactory.create(paymentApiModuleParam, paymentService$app_tachocloudReleaseProvider));
    // The subscription providers reuse the same Retrofit provider, and because that provider is
    // not memoized, the network component is asked once for the payment service and once for the
    // subscription service.
    this.subscriptionService$app_tachocloudReleaseProvider = DoubleCheck.provider(SubscriptionApiModule_SubscriptionService$app_tachocloudReleaseFactory.create(subscriptionApiModuleParam, provideCoroutineRetrofitProvider));
    this.subscriptionRepository$app_tachocloudReleaseProvider = DoubleCheck.provider(SubscriptionApiModule_SubscriptionRepository$app_tachocloudReleaseFactory.create(subscriptionApiModuleParam, subscriptionService$app_tachocloudReleaseProvider));
    this.userPreferencesProvider = InstanceFactory.create(userPreferencesParam);
    // The view model factory needs both repositories and the preferences, so it comes after all of
    // them.
    this.paymentsViewModelFactory$app_tachocloudReleaseProvider = DoubleCheck.provider(PaymentsModule_PaymentsViewModelFactory$app_tachocloudReleaseFactory.create(paymentsModuleParam, paymentRepository$app_tachocloudReleaseProvider, subscriptionRepository$app_tachocloudReleaseProvider, userPreferencesProvider));
    // Because this provider is memoized, the instance given to the activity, the one returned by
    // getViewModel and the one passed to the payments callback are the same object.
    this.paymentsViewModel$app_tachocloudReleaseProvider = DoubleCheck.provider(PaymentsModule_PaymentsViewModel$app_tachocloudReleaseFactory.create(paymentsModuleParam, paymentsActivityProvider, paymentsViewModelFactory$app_tachocloudReleaseProvider));
    this.layoutInflater$app_tachocloudReleaseProvider = DoubleCheck.provider(PaymentsModule_LayoutInflater$app_tachocloudReleaseFactory.create(paymentsModuleParam, paymentsActivityProvider));
    // The callback receives the memoized view model, and the adapter receives that callback and
    // the inflater, so the view model passed along this chain is the one the activity gets.
    this.paymentsCallback$app_tachocloudReleaseProvider = DoubleCheck.provider(PaymentsModule_PaymentsCallback$app_tachocloudReleaseFactory.create(paymentsModuleParam, paymentsViewModel$app_tachocloudReleaseProvider));
    this.paymentsListAdapter$app_tachocloudReleaseProvider = DoubleCheck.provider(PaymentsModule_PaymentsListAdapter$app_tachocloudReleaseFactory.create(paymentsModuleParam, layoutInflater$app_tachocloudReleaseProvider, paymentsCallback$app_tachocloudReleaseProvider));
  }

  @Override
  public void inject(PaymentsActivity activity) {
    // Injection runs through the static setters rather than a PaymentsActivity_MembersInjector
    // instance, reading this component's own memoized providers.
    injectPaymentsActivity(activity);
  }

  @Override
  public PaymentsViewModel getViewModel() {
    // Returns the same instance that inject assigned, which is created on the first of these
    // calls.
    return paymentsViewModel$app_tachocloudReleaseProvider.get();
  }

  @Override
  public PaymentsListAdapter getPaymentsListAdapter() {
    return paymentsListAdapter$app_tachocloudReleaseProvider.get();
  }

  private PaymentsActivity injectPaymentsActivity(PaymentsActivity instance) {
    // The view model is set first, so getting the adapter afterwards reuses that view model
    // through the callback chain instead of building another.
    PaymentsActivity_MembersInjector.injectViewModel(instance, paymentsViewModel$app_tachocloudReleaseProvider.get());
    PaymentsActivity_MembersInjector.injectPaymentsListAdapter(instance, paymentsListAdapter$app_tachocloudReleaseProvider.get());
    return instance;
  }

  private static final class Factory implements PaymentsComponent.Factory {
    @Override
    public PaymentsComponent create(NetworkComponent networkComponentParam,
        UserPreferences userPreferencesParam, PaymentsActivity paymentsActivityParam) {
      // All three inputs are required, and a null throws here before any provider is wired.
      Preconditions.checkNotNull(networkComponentParam);
      Preconditions.checkNotNull(userPreferencesParam);
      Preconditions.checkNotNull(paymentsActivityParam);
      // New modules are made for each component, so nothing built from them is shared between two
      // screens created through this factory.
      return new DaggerPaymentsComponent(new SubscriptionApiModule(), new PaymentApiModule(), new PaymentsModule(), networkComponentParam, userPreferencesParam, paymentsActivityParam);
    }
  }

  private static class com_cyvavan_app_dagger_network_NetworkComponent_provideCoroutineRetrofit implements Provider<Retrofit> {
    private final NetworkComponent networkComponent;

    com_cyvavan_app_dagger_network_NetworkComponent_provideCoroutineRetrofit(
        NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public Retrofit get() {
      // This provider is not memoized: each get asks the network component again and throws if it
      // returns null.
      Retrofit retrofit = networkComponent.provideCoroutineRetrofit();
      Preconditions.checkNotNullFromComponent(retrofit);
      return retrofit;
    }
  }
}
