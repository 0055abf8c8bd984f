/*
 * Builds the object graph that turns a NetworkComponent's coroutine Retrofit into a
 * PersonDataService and then into a PersonDataRepository. The Builder collects a PersonApiModule,
 * which it creates on demand if absent, and a required NetworkComponent. The constructor wires the
 * providers once in initialize, and getPersonDataRepository pulls from the end of that chain. The
 * service and repository providers are wrapped in DoubleCheck, so each object is created on first
 * request and this component returns the same instance afterward.
 */
package com.cyvavan.app.features.persondata.api.dependency;

import retrofit2.Retrofit;

import com.cyvavan.app.dagger.network.NetworkComponent;

import com.cyvavan.app.features.persondata.api.repository.PersonDataRepository;
import com.cyvavan.app.features.persondata.api.services.PersonDataService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPersonApiComponent implements PersonApiComponent {
  private final DaggerPersonApiComponent personApiComponent = this;

  private Provider<Retrofit> provideCoroutineRetrofitProvider;

  private Provider<PersonDataService> personDataService$app_tachocloudReleaseProvider;

  private Provider<PersonDataRepository> personDataRepository$app_tachocloudReleaseProvider;

  private DaggerPersonApiComponent(PersonApiModule personApiModuleParam,
      NetworkComponent networkComponentParam) {

    initialize(personApiModuleParam, networkComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final PersonApiModule personApiModuleParam,
      final NetworkComponent networkComponentParam) {
    // Nested assignments run innermost first: the Retrofit adapter, then the service provider that
    // reads it, then the repository provider that reads the service, so each field is set before
    // it is handed on. Nothing is fetched here; Retrofit is only requested when the repository is
    // first asked for.
    this.personDataRepository$app_tachocloudReleaseProvider = DoubleCheck.provider(PersonApiModule_PersonDataRepository$app_tachocloudReleaseFactory.create(personApiModuleParam, this.personDataService$app_tachocloudReleaseProvider = DoubleCheck.provider(PersonApiModule_PersonDataService$app_tachocloudReleaseFactory.create(personApiModuleParam, this.provideCoroutineRetrofitProvider = new NetworkComponentCoroutineRetrofitProvider(networkComponentParam)))));

  }

  @Override
  public PersonDataRepository getPersonDataRepository() {
    // The first call builds the service and the repository; later calls return the cached
    // repository.
    return personDataRepository$app_tachocloudReleaseProvider.get();
  }

  public static final class Builder {
    private PersonApiModule personApiModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    public Builder personApiModule(PersonApiModule personApiModule) {
      this.personApiModule = Preconditions.checkNotNull(personApiModule);
      return this;
    }

    public Builder networkComponent(NetworkComponent networkComponent) {
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }

    public PersonApiComponent build() {
      if (personApiModule == null) {
        this.personApiModule = new PersonApiModule();
      }
      // Unlike the module, the NetworkComponent has no default, so build throws
      // IllegalStateException if it was never set.
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      return new DaggerPersonApiComponent(personApiModule, networkComponent);
    }
  }

  private static final class NetworkComponentCoroutineRetrofitProvider implements Provider<Retrofit> {
    private final NetworkComponent networkComponent;

    NetworkComponentCoroutineRetrofitProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public Retrofit get() {
      // Reads Retrofit from the NetworkComponent each time it is asked and throws
      // NullPointerException if that returns null; caching happens only in the DoubleCheck wrapper
      // around the service provider.
      return Preconditions.checkNotNullFromComponent(networkComponent.provideCoroutineRetrofit());
    }
  }
}
