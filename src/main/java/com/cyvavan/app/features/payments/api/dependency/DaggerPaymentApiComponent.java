/*
 * Builds a standalone graph that exposes a payment repository on top of a Retrofit instance
 * borrowed from a NetworkComponent. The Builder collects the module and the network component,
 * initialize wires three providers in dependency order (Retrofit, then service, then repository),
 * and getPaymentRepository reads the end of that chain. The service and repository providers are
 * memoized per component, so repeated getPaymentRepository calls return one object. This graph
 * shares nothing with other components that build their own copies.
 */
package com.cyvavan.app.features.payments.api.dependency;

import com.cyvavan.app.dagger.network.NetworkComponent;
import com.cyvavan.app.features.payments.api.repository.PaymentRepository;
import com.cyvavan.app.features.payments.api.services.PaymentService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerPaymentApiComponent implements PaymentApiComponent {
  private Provider<PaymentService> paymentService$app_tachocloudReleaseProvider;

  private Provider<Retrofit> provideCoroutineRetrofitProvider;

  private Provider<PaymentRepository> paymentRepository$app_tachocloudReleaseProvider;

  private DaggerPaymentApiComponent(PaymentApiModule paymentApiModuleParam,
      NetworkComponent networkComponentParam) {

    initialize(paymentApiModuleParam, networkComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final PaymentApiModule paymentApiModuleParam,
      final NetworkComponent networkComponentParam) {
    // Each provider is assigned before the next create call captures it, so reordering these lines
    // would pass a null field into the factory.
    this.provideCoroutineRetrofitProvider = new com_cyvavan_app_dagger_network_NetworkComponent_provideCoroutineRetrofit(networkComponentParam);
    this.paymentService$app_tachocloudReleaseProvider = DoubleCheck.provider(PaymentApiModule_PaymentService$app_tachocloudReleaseFactory.create(paymentApiModuleParam, provideCoroutineRetrofitProvider));
    this.paymentRepository$app_tachocloudReleaseProvider = DoubleCheck.provider(PaymentApiModule_PaymentRepository$app_tachocloudReleaseFactory.create(paymentApiModuleParam, paymentService$app_tachocloudReleaseProvider));
  }

  @Override
  public PaymentRepository getPaymentRepository() {
    return paymentRepository$app_tachocloudReleaseProvider.get();
  }

  public static final class Builder {
    private PaymentApiModule paymentApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder networkComponent(NetworkComponent networkComponentParam) {
      Preconditions.checkNotNull(networkComponentParam);
      this.networkComponent = networkComponentParam;
      return this;
    }

    public Builder paymentApiModule(PaymentApiModule paymentApiModuleParam) {
      Preconditions.checkNotNull(paymentApiModuleParam);
      this.paymentApiModule = paymentApiModuleParam;
      return this;
    }

    public PaymentApiComponent build() {
      // The module has a no-argument constructor, so leaving it unset is allowed and a fresh one
      // is made.
      if (paymentApiModule == null) {
        this.paymentApiModule = new PaymentApiModule();
      }
      // The network component has no default, so build() throws if networkComponent(...) was never
      // called.
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerPaymentApiComponent(paymentApiModule, networkComponent);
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
      // This provider is not memoized, so each get asks the network component again and rejects a
      // null result.
      Retrofit retrofit = networkComponent.provideCoroutineRetrofit();
      Preconditions.checkNotNullFromComponent(retrofit);
      return retrofit;
    }
  }
}
