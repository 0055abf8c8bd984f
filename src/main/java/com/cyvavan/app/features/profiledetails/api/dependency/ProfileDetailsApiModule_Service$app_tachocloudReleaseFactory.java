/*
 * Produces the ProfileDetailsService by handing a Retrofit instance from its provider to the
 * module method service$app_tachocloudRelease. Each get repeats both steps.
 * DaggerProfileDetailsApiComponent wraps this factory in DoubleCheck, so the service is built once
 * per component.
 */
package com.cyvavan.app.features.profiledetails.api.dependency;

import com.cyvavan.app.features.profiledetails.api.service.ProfileDetailsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ProfileDetailsApiModule_Service$app_tachocloudReleaseFactory implements Factory<ProfileDetailsService> {
  private final ProfileDetailsApiModule module;

  private final Provider<Retrofit> coroutineRetrofitProvider;

  public ProfileDetailsApiModule_Service$app_tachocloudReleaseFactory(
      ProfileDetailsApiModule module, Provider<Retrofit> coroutineRetrofitProvider) {
    this.module = module;
    this.coroutineRetrofitProvider = coroutineRetrofitProvider;
  }

  @Override
  public ProfileDetailsService get() {
    return service$app_tachocloudRelease(module, coroutineRetrofitProvider.get());
  }

  public static ProfileDetailsApiModule_Service$app_tachocloudReleaseFactory create(
      ProfileDetailsApiModule module, Provider<Retrofit> coroutineRetrofitProvider) {
    return new ProfileDetailsApiModule_Service$app_tachocloudReleaseFactory(module, coroutineRetrofitProvider);
  }

  public static ProfileDetailsService service$app_tachocloudRelease(ProfileDetailsApiModule module,
      Retrofit coroutineRetrofit) {
    // Fails fast with a NullPointerException if the module returns null, so no null service
    // reaches the IProfileDetailsProvider factory.
    return Preconditions.checkNotNullFromProvides(module.service$app_tachocloudRelease(coroutineRetrofit));
  }
}
