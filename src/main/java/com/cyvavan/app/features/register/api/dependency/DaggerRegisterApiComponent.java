/*
 * Builds the registration API graph from a network component and exposes a single
 * RegisterRepository. Retrofit from the network component feeds the RegisterService provider,
 * whose output feeds the repository provider. Both are memoized with DoubleCheck, so the first
 * call to getRegisterRepository builds the service and the repository, and later calls return the
 * same repository. The Factory rejects a null network component and supplies a fresh
 * RegisterApiModule.
 */
package com.cyvavan.app.features.register.api.dependency;

import com.cyvavan.app.dagger.network.NetworkComponent;
import com.cyvavan.app.features.register.api.repository.RegisterRepository;
import com.cyvavan.app.features.register.api.services.RegisterService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerRegisterApiComponent implements RegisterApiComponent {
  private Provider<Retrofit> coroutineRetrofitProvider;

  private Provider<RegisterService> registerServiceProvider;

  private Provider<RegisterRepository> registerRepositoryProvider;

  private final DaggerRegisterApiComponent registerApiComponent = this;

  private DaggerRegisterApiComponent(RegisterApiModule registerApiModule,
      NetworkComponent networkComponent) {
    initialize(registerApiModule, networkComponent);
  }

  public static RegisterApiComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(final RegisterApiModule registerApiModule,
      final NetworkComponent networkComponent) {
    this.coroutineRetrofitProvider = new NetworkComponentCoroutineRetrofitProvider(networkComponent);
    this.registerServiceProvider = DoubleCheck.provider(RegisterApiModule_RegisterService$app_tachocloudReleaseFactory.create(registerApiModule, coroutineRetrofitProvider));
    // Must follow the service line, because the repository factory keeps the service provider
    // reference it is given at this point.
    this.registerRepositoryProvider = DoubleCheck.provider(RegisterApiModule_RegisterRepository$app_tachocloudReleaseFactory.create(registerApiModule, registerServiceProvider));
  }

  @Override
  public RegisterRepository getRegisterRepository() {
    return registerRepositoryProvider.get();
  }

  private static final class Factory implements RegisterApiComponent.Factory {
    @Override
    public RegisterApiComponent create(NetworkComponent networkComponent) {
      // Throws a NullPointerException for a null argument before any provider exists.
      Preconditions.checkNotNull(networkComponent);
      return new DaggerRegisterApiComponent(new RegisterApiModule(), networkComponent);
    }
  }

  private static final class NetworkComponentCoroutineRetrofitProvider implements Provider<Retrofit> {
    private final NetworkComponent networkComponent;

    NetworkComponentCoroutineRetrofitProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public Retrofit get() {
      // A null Retrofit from the network component becomes a NullPointerException here rather than
      // reaching the service factory.
      return Preconditions.checkNotNullFromComponent(networkComponent.provideCoroutineRetrofit());
    }
  }
}
