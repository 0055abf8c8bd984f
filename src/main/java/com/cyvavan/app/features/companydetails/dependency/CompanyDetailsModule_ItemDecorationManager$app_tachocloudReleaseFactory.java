/*
 * Obtains the ItemDecorationManager from CompanyDetailsModule without other inputs.
 * DaggerCompanyDetailsComponent caches it with DoubleCheck, so one manager serves each component.
 */
package com.cyvavan.app.features.companydetails.dependency;

import com.cyvavan.app.core.list.decoration.ItemDecorationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CompanyDetailsModule_ItemDecorationManager$app_tachocloudReleaseFactory implements Factory<ItemDecorationManager> {
  private final CompanyDetailsModule module;

  public CompanyDetailsModule_ItemDecorationManager$app_tachocloudReleaseFactory(
      CompanyDetailsModule module) {
    this.module = module;
  }

  public static CompanyDetailsModule_ItemDecorationManager$app_tachocloudReleaseFactory create(
      CompanyDetailsModule module) {
    return new CompanyDetailsModule_ItemDecorationManager$app_tachocloudReleaseFactory(module);
  }

  public static ItemDecorationManager itemDecorationManager$app_tachocloudRelease(
      CompanyDetailsModule instance) {
    // A null manager from the module causes a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.itemDecorationManager$app_tachocloudRelease());
  }

  @Override
  public ItemDecorationManager get() {
    // Every call reaches the module, so any caching comes from the wrapping provider.
    return itemDecorationManager$app_tachocloudRelease(module);
  }
}
