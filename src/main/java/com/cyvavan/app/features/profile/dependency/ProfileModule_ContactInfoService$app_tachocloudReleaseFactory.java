/*
 * Supplies a ContactInfoService built by ProfileModule from a Retrofit instance. get() fetches the
 * Retrofit from its provider and passes it to the module's
 * contactInfoService$app_tachocloudRelease method, and the static helper makes the same call for a
 * caller that already holds a Retrofit.
 */
package com.cyvavan.app.features.profile.dependency;

import com.cyvavan.app.features.profile.api.ContactInfoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProfileModule_ContactInfoService$app_tachocloudReleaseFactory implements Factory<ContactInfoService> {
  private final ProfileModule module;

  private final Provider<Retrofit> coroutineRetrofitProvider;

  public ProfileModule_ContactInfoService$app_tachocloudReleaseFactory(ProfileModule module,
      Provider<Retrofit> coroutineRetrofitProvider) {
    this.module = module;
    this.coroutineRetrofitProvider = coroutineRetrofitProvider;
  }

  /**
   * Nothing is cached here, so two calls fetch Retrofit twice and run the module method twice.
   */
  @Override
  public ContactInfoService get() {
    return contactInfoService$app_tachocloudRelease(module, coroutineRetrofitProvider.get());
  }

  public static ProfileModule_ContactInfoService$app_tachocloudReleaseFactory create(
      ProfileModule module, Provider<Retrofit> coroutineRetrofitProvider) {
    return new ProfileModule_ContactInfoService$app_tachocloudReleaseFactory(module, coroutineRetrofitProvider);
  }

  public static ContactInfoService contactInfoService$app_tachocloudRelease(ProfileModule instance,
      Retrofit coroutineRetrofit) {
    // A null result from the module method raises NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(instance.contactInfoService$app_tachocloudRelease(coroutineRetrofit));
  }
}
