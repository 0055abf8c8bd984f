/*
 * Builds a SubscriptionRepository from a network source of Retrofit instances through a chain of
 * three providers: Retrofit, then the subscription service, then the repository. The builder
 * collects a module and the network source, and the constructor runs initialize once to link the
 * chain. The service and repository providers cache their first result, so every
 * getSubscriptionRepository call on one component returns the same repository.
 */
package com.cyvavan.app.features.subscriptions.api.dependency;

import retrofit2.Retrofit;

import app.network.RetrofitProvider;

import com.cyvavan.app.features.subscriptions.api.repository.SubscriptionRepository;
import com.cyvavan.app.features.subscriptions.api.services.SubscriptionService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSubscriptionApiComponent implements SubscriptionApiComponent {
  private final DaggerSubscriptionApiComponent subscriptionApiComponent = this;

  private Provider<Retrofit> coroutineRetrofitProvider;

  private Provider<SubscriptionService> subscriptionServiceProvider;

  private Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private DaggerSubscriptionApiComponent(SubscriptionApiModule subscriptionApiModuleParam,
      RetrofitProvider networkComponentParam) {

    initialize(subscriptionApiModuleParam, networkComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final SubscriptionApiModule subscriptionApiModuleParam,
      final RetrofitProvider networkComponentParam) {
    // Not cached itself. The service provider that reads it is cached, so the network source is
    // asked only when the service is first built.
    this.coroutineRetrofitProvider = new CoroutineRetrofitProvider(networkComponentParam);
    // DoubleCheck makes the first get() build the service and later calls reuse it. The repository
    // provider below receives this field, so it must be assigned first.
    this.subscriptionServiceProvider = DoubleCheck.provider(SubscriptionApiModule_SubscriptionService$app_tachocloudReleaseFactory.create(subscriptionApiModuleParam, coroutineRetrofitProvider));
    this.subscriptionRepositoryProvider = DoubleCheck.provider(SubscriptionApiModule_SubscriptionRepository$app_tachocloudReleaseFactory.create(subscriptionApiModuleParam, subscriptionServiceProvider));
  }

  @Override
  public SubscriptionRepository getSubscriptionRepository() {
    // The first call walks the whole chain: the repository factory pulls the service, which pulls
    // Retrofit from the network source.
    return subscriptionRepositoryProvider.get();
  }

  public static final class Builder {
    private SubscriptionApiModule subscriptionApiModule;

    private RetrofitProvider networkComponent;

    private Builder() {
    }

    public Builder subscriptionApiModule(SubscriptionApiModule subscriptionApiModule) {
      // Null is rejected here, so a null module in build can only mean this method was never
      // called.
      this.subscriptionApiModule = Preconditions.checkNotNull(subscriptionApiModule);
      return this;
    }

    public Builder networkComponent(RetrofitProvider networkComponent) {
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }

    public SubscriptionApiComponent build() {
      // A missing module is replaced by a new default one, so calling subscriptionApiModule is
      // optional.
      if (subscriptionApiModule == null) {
        this.subscriptionApiModule = new SubscriptionApiModule();
      }
      // The network source has no default. build throws if networkComponent was never called.
      Preconditions.checkBuilderRequirement(networkComponent, RetrofitProvider.class);
      return new DaggerSubscriptionApiComponent(subscriptionApiModule, networkComponent);
    }
  }

  private static final class CoroutineRetrofitProvider implements Provider<Retrofit> {
    private final RetrofitProvider networkComponent;

    CoroutineRetrofitProvider(RetrofitProvider networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public Retrofit get() {
      // Asks for the coroutine Retrofit on every call. A null result throws NullPointerException
      // instead of reaching the service factory.
      return Preconditions.checkNotNullFromComponent(networkComponent.provideCoroutineRetrofit());
    }
  }
}
