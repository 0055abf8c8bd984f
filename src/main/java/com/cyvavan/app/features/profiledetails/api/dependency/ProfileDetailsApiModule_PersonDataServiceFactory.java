/*
 * Produces a PersonDataService by passing a Retrofit instance from its provider to
 * ProfileDetailsApiModule.personDataService. Nothing is cached here: each get fetches Retrofit
 * again and calls the module again. Single-instance behaviour depends on the DoubleCheck wrapper
 * in DaggerProfileDetailsApiComponent.
 */
package com.cyvavan.app.features.profiledetails.api.dependency;

import com.cyvavan.app.features.persondata.api.services.PersonDataService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProfileDetailsApiModule_PersonDataServiceFactory implements Factory<PersonDataService> {
  private final ProfileDetailsApiModule module;

  private final Provider<Retrofit> coroutineRetrofitProvider;

  public ProfileDetailsApiModule_PersonDataServiceFactory(ProfileDetailsApiModule module,
      Provider<Retrofit> coroutineRetrofitProvider) {
    this.module = module;
    this.coroutineRetrofitProvider = coroutineRetrofitProvider;
  }

  @Override
  public PersonDataService get() {
    return personDataService(module, coroutineRetrofitProvider.get());
  }

  public static ProfileDetailsApiModule_PersonDataServiceFactory create(
      ProfileDetailsApiModule module, Provider<Retrofit> coroutineRetrofitProvider) {
    return new ProfileDetailsApiModule_PersonDataServiceFactory(module, coroutineRetrofitProvider);
  }

  public static PersonDataService personDataService(ProfileDetailsApiModule module,
      Retrofit coroutineRetrofit) {
    // Rejects a null service from the module with a NullPointerException before it can reach the
    // repository factory.
    return Preconditions.checkNotNullFromProvides(module.personDataService(coroutineRetrofit));
  }
}
