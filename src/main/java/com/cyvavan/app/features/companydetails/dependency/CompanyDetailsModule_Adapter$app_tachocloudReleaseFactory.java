/*
 * Obtains the CompanyDetailsAdapter from CompanyDetailsModule and takes no other inputs.
 * DaggerCompanyDetailsComponent wraps it in DoubleCheck, so each component shares one adapter.
 */
package com.cyvavan.app.features.companydetails.dependency;

import com.cyvavan.app.features.companydetails.list.CompanyDetailsAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CompanyDetailsModule_Adapter$app_tachocloudReleaseFactory implements Factory<CompanyDetailsAdapter> {
  private final CompanyDetailsModule module;

  public CompanyDetailsModule_Adapter$app_tachocloudReleaseFactory(
      CompanyDetailsModule module) {
    this.module = module;
  }

  public static CompanyDetailsAdapter adapter$app_tachocloudRelease(
      CompanyDetailsModule instance) {
    // A null adapter from the module causes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.adapter$app_tachocloudRelease());
  }

  public static CompanyDetailsModule_Adapter$app_tachocloudReleaseFactory create(
      CompanyDetailsModule module) {
    return new CompanyDetailsModule_Adapter$app_tachocloudReleaseFactory(module);
  }

  @Override
  public CompanyDetailsAdapter get() {
    return adapter$app_tachocloudRelease(module);
  }
}
