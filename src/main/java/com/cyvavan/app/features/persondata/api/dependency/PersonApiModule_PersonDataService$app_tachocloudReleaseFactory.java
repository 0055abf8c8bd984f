/*
 * Produces a PersonDataService from a Retrofit instance by calling the PersonApiModule's provider
 * method. The Retrofit provider is read on every get, so any reuse of the service depends on the
 * DoubleCheck wrapper that DaggerPersonApiComponent puts around this factory.
 */
package com.cyvavan.app.features.persondata.api.dependency;

import retrofit2.Retrofit;

import com.cyvavan.app.features.persondata.api.services.PersonDataService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonApiModule_PersonDataService$app_tachocloudReleaseFactory implements Factory<PersonDataService> {
  private final PersonApiModule module;

  private final Provider<Retrofit> coroutineRetrofitProvider;

  public PersonApiModule_PersonDataService$app_tachocloudReleaseFactory(PersonApiModule module,
      Provider<Retrofit> coroutineRetrofitProvider) {
    this.module = module;
    this.coroutineRetrofitProvider = coroutineRetrofitProvider;
  }

  @Override
  public PersonDataService get() {
    return personDataService$app_tachocloudRelease(module, coroutineRetrofitProvider.get());
  }

  public static PersonApiModule_PersonDataService$app_tachocloudReleaseFactory create(
      PersonApiModule module, Provider<Retrofit> coroutineRetrofitProvider) {
    return new PersonApiModule_PersonDataService$app_tachocloudReleaseFactory(module, coroutineRetrofitProvider);
  }

  public static PersonDataService personDataService$app_tachocloudRelease(PersonApiModule instance,
      Retrofit coroutineRetrofit) {
    // Rejects a null service from the module with a NullPointerException, so callers of get never
    // receive null.
    return Preconditions.checkNotNullFromProvides(instance.personDataService$app_tachocloudRelease(coroutineRetrofit));
  }
}
