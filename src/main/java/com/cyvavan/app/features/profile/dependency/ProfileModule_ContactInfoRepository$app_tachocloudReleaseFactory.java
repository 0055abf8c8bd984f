/*
 * Supplies a ContactInfoRepository by fetching a ContactInfoService from its provider and passing
 * it to ProfileModule's contactInfoRepository$app_tachocloudRelease method. Both the instance
 * get() path and the static helper end in the same null check, so a caller that already holds a
 * service can use the static helper and skip the provider.
 */
package com.cyvavan.app.features.profile.dependency;

import com.cyvavan.app.features.profile.api.ContactInfoRepository;
import com.cyvavan.app.features.profile.api.ContactInfoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ContactInfoRepository$app_tachocloudReleaseFactory implements Factory<ContactInfoRepository> {
  private final ProfileModule module;

  private final Provider<ContactInfoService> contactInfoServiceProvider;

  public ProfileModule_ContactInfoRepository$app_tachocloudReleaseFactory(ProfileModule module,
      Provider<ContactInfoService> contactInfoServiceProvider) {
    this.module = module;
    this.contactInfoServiceProvider = contactInfoServiceProvider;
  }

  /**
   * Asks the service provider again on every call and runs the module method each time, so two
   * calls can give two repositories unless whoever wraps this factory caches the result.
   */
  @Override
  public ContactInfoRepository get() {
    return contactInfoRepository$app_tachocloudRelease(module, contactInfoServiceProvider.get());
  }

  public static ProfileModule_ContactInfoRepository$app_tachocloudReleaseFactory create(
      ProfileModule module, Provider<ContactInfoService> contactInfoServiceProvider) {
    return new ProfileModule_ContactInfoRepository$app_tachocloudReleaseFactory(module, contactInfoServiceProvider);
  }

  public static ContactInfoRepository contactInfoRepository$app_tachocloudRelease(
      ProfileModule instance, ContactInfoService contactInfoService) {
    // If the module method returns null, this throws NullPointerException instead of handing null
    // to an injection site.
    return Preconditions.checkNotNullFromProvides(instance.contactInfoRepository$app_tachocloudRelease(contactInfoService));
  }
}
