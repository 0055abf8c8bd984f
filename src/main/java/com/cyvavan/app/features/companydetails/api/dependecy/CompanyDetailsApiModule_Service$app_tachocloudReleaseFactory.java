/*
 * Supplies the CompanyDetailsService by handing a Retrofit instance to the module's service
 * method. DaggerCompanyDetailsApiComponent feeds it the network component's coroutine Retrofit and
 * caches the resulting service with DoubleCheck.
 */
package com.cyvavan.app.features.companydetails.api.dependecy;

import com.cyvavan.app.features.companydetails.api.services.CompanyDetailsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CompanyDetailsApiModule_Service$app_tachocloudReleaseFactory implements Factory<CompanyDetailsService> {
  private final CompanyDetailsApiModule module;

  private final Provider<Retrofit> coroutineRetrofitProvider;

  public CompanyDetailsApiModule_Service$app_tachocloudReleaseFactory(
      CompanyDetailsApiModule module, Provider<Retrofit> coroutineRetrofitProvider) {
    this.module = module;
    this.coroutineRetrofitProvider = coroutineRetrofitProvider;
  }

  public static CompanyDetailsApiModule_Service$app_tachocloudReleaseFactory create(
      CompanyDetailsApiModule module, Provider<Retrofit> coroutineRetrofitProvider) {
    return new CompanyDetailsApiModule_Service$app_tachocloudReleaseFactory(module, coroutineRetrofitProvider);
  }

  public static CompanyDetailsService service$app_tachocloudRelease(
      CompanyDetailsApiModule instance, Retrofit retrofit) {
    // A null result from the module throws here. It does not pass on to the company details
    // provider that depends on this service.
    return Preconditions.checkNotNullFromProvides(instance.service$app_tachocloudRelease(retrofit));
  }

  @Override
  public CompanyDetailsService get() {
    // Asks for Retrofit on every call. The component's DoubleCheck wrapper keeps this to one call.
    return service$app_tachocloudRelease(module, coroutineRetrofitProvider.get());
  }
}
