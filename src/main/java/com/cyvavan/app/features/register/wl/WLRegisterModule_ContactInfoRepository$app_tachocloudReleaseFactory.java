/*
 * Supplies a ContactInfoRepository by fetching a ContactInfoService from its provider and passing
 * it to WLRegisterModule's contactInfoRepository$app_tachocloudRelease method.
 * DaggerWLRegisterComponent wraps this factory and the service factory in DoubleCheck, so inside
 * that component the repository is built once.
 */
package com.cyvavan.app.features.register.wl;

import com.cyvavan.app.features.profile.api.ContactInfoRepository;
import com.cyvavan.app.features.profile.api.ContactInfoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WLRegisterModule_ContactInfoRepository$app_tachocloudReleaseFactory implements Factory<ContactInfoRepository> {
  private final WLRegisterModule module;

  private final Provider<ContactInfoService> contactInfoServiceProvider;

  public WLRegisterModule_ContactInfoRepository$app_tachocloudReleaseFactory(
      WLRegisterModule module, Provider<ContactInfoService> contactInfoServiceProvider) {
    this.module = module;
    this.contactInfoServiceProvider = contactInfoServiceProvider;
  }

  /**
   * Uncached on its own: each call resolves the service and runs the module method again.
   */
  @Override
  public ContactInfoRepository get() {
    return contactInfoRepository$app_tachocloudRelease(module, contactInfoServiceProvider.get());
  }

  public static WLRegisterModule_ContactInfoRepository$app_tachocloudReleaseFactory create(
      WLRegisterModule module, Provider<ContactInfoService> contactInfoServiceProvider) {
    return new WLRegisterModule_ContactInfoRepository$app_tachocloudReleaseFactory(module, contactInfoServiceProvider);
  }

  public static ContactInfoRepository contactInfoRepository$app_tachocloudRelease(
      WLRegisterModule instance, ContactInfoService contactInfoService) {
    // If the module method returns null, this throws NullPointerException instead of returning it.
    return Preconditions.checkNotNullFromProvides(instance.contactInfoRepository$app_tachocloudRelease(contactInfoService));
  }
}
