/*
 * Builds the confirmation API graph from a network component and exposes one ConfirmRepository.
 * Retrofit from the network component feeds the ConfirmService provider, and that service feeds
 * the repository provider. Both are memoized with DoubleCheck, so the first call to
 * getConfirmRepository builds everything and later calls return the same repository. The Factory
 * rejects a null network component and supplies a fresh ConfirmApiModule.
 */
package com.cyvavan.app.features.register.confirm.api.dependency;

import com.cyvavan.app.dagger.network.NetworkComponent;
import com.cyvavan.app.features.register.confirm.api.repository.ConfirmRepository;
import com.cyvavan.app.features.register.confirm.api.services.ConfirmService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerConfirmApiComponent implements ConfirmApiComponent {
  private Provider<Retrofit> coroutineRetrofitProvider;

  private Provider<ConfirmService> confirmServiceProvider;

  private Provider<ConfirmRepository> confirmRepositoryProvider;

  private final DaggerConfirmApiComponent confirmApiComponent = this;

  private DaggerConfirmApiComponent(ConfirmApiModule confirmApiModule,
      NetworkComponent networkComponent) {
    initialize(confirmApiModule, networkComponent);
  }

  public static ConfirmApiComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(final ConfirmApiModule confirmApiModule,
      final NetworkComponent networkComponent) {
    this.coroutineRetrofitProvider = new NetworkComponentCoroutineRetrofitProvider(networkComponent);
    this.confirmServiceProvider = DoubleCheck.provider(ConfirmApiModule_ConfirmService$app_tachocloudReleaseFactory.create(confirmApiModule, coroutineRetrofitProvider));
    // Has to come after the service line, because the repository factory keeps whatever service
    // provider reference it receives here.
    this.confirmRepositoryProvider = DoubleCheck.provider(ConfirmApiModule_ConfirmRepository$app_tachocloudReleaseFactory.create(confirmApiModule, confirmServiceProvider));
  }

  @Override
  public ConfirmRepository getConfirmRepository() {
    return confirmRepositoryProvider.get();
  }

  private static final class Factory implements ConfirmApiComponent.Factory {
    @Override
    public ConfirmApiComponent create(NetworkComponent networkComponent) {
      // A null network component fails here with a NullPointerException, before any wiring
      // happens.
      Preconditions.checkNotNull(networkComponent);
      return new DaggerConfirmApiComponent(new ConfirmApiModule(), networkComponent);
    }
  }

  private static final class NetworkComponentCoroutineRetrofitProvider implements Provider<Retrofit> {
    private final NetworkComponent networkComponent;

    NetworkComponentCoroutineRetrofitProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public Retrofit get() {
      // Called only while the memoized service is still unbuilt. A null Retrofit becomes a
      // NullPointerException here.
      return Preconditions.checkNotNullFromComponent(networkComponent.provideCoroutineRetrofit());
    }
  }
}
