/*
 * Supplies a ContactInfoRepository by asking the module to build one from a ContactInfoService.
 * get reads the service from its provider and passes it to the static builder, which turns a null
 * result from the module into an exception. create and the constructor only store the module and
 * the provider.
 */
package com.cyvavan.app.features.info.dependency;

import com.cyvavan.app.features.info.api.ContactInfoRepository;
import com.cyvavan.app.features.info.api.ContactInfoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InfoModule_ContactInfoRepository$app_tachocloudReleaseFactory implements Factory<ContactInfoRepository> {
    private final InfoModule module;

    private final Provider<ContactInfoService> contactInfoServiceProvider;

    public InfoModule_ContactInfoRepository$app_tachocloudReleaseFactory(InfoModule module,
            Provider<ContactInfoService> contactInfoServiceProvider) {
        this.module = module;
        this.contactInfoServiceProvider = contactInfoServiceProvider;
    }

    @Override
    public ContactInfoRepository get() {
        // Nothing is cached here: each get asks the service provider again and builds a new
        // repository. The info component wraps this factory in DoubleCheck so that only one
        // instance is made.
        return contactInfoRepository$app_tachocloudRelease(module, contactInfoServiceProvider.get());
    }

    public static InfoModule_ContactInfoRepository$app_tachocloudReleaseFactory create(
            InfoModule module,
            Provider<ContactInfoService> contactInfoServiceProvider) {
        return new InfoModule_ContactInfoRepository$app_tachocloudReleaseFactory(module, contactInfoServiceProvider);
    }

    public static ContactInfoRepository contactInfoRepository$app_tachocloudRelease(
            InfoModule instance, ContactInfoService contactInfoService) {
        return Preconditions.checkNotNullFromProvides(instance.contactInfoRepository$app_tachocloudRelease(contactInfoService));
    }
}
