/*
 * get pulls Retrofit from the provider and hands it, with the module, to the static builder. The
 * builder calls the module and fails with an exception when the module returns null, so callers
 * never receive a null service.
 */
package com.cyvavan.app.features.info.dependency;

import com.cyvavan.app.features.info.api.ContactInfoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

/**
 * Creates a ContactInfoService from Retrofit through the module. Nothing is cached, so
 * each get builds a new service.
 */
public final class InfoModule_ContactInfoService$app_tachocloudReleaseFactory implements Factory<ContactInfoService> {
    private final InfoModule module;

    /**
     * Any Provider of Retrofit works here; in the info component it fetches from the network
     * component on each call.
     */
    private final Provider<Retrofit> coroutineRetrofitProvider;

    public InfoModule_ContactInfoService$app_tachocloudReleaseFactory(InfoModule module,
            Provider<Retrofit> coroutineRetrofitProvider) {
        this.module = module;
        this.coroutineRetrofitProvider = coroutineRetrofitProvider;
    }

    @Override
    public ContactInfoService get() {
        // Retrofit is read on every call, so a provider that returns a different instance changes
        // which Retrofit backs the new service.
        return contactInfoService$app_tachocloudRelease(module, coroutineRetrofitProvider.get());
    }

    public static InfoModule_ContactInfoService$app_tachocloudReleaseFactory create(
            InfoModule module,
            Provider<Retrofit> coroutineRetrofitProvider) {
        return new InfoModule_ContactInfoService$app_tachocloudReleaseFactory(module, coroutineRetrofitProvider);
    }

    public static ContactInfoService contactInfoService$app_tachocloudRelease(InfoModule instance,
            Retrofit coroutineRetrofit) {
        return Preconditions.checkNotNullFromProvides(instance.contactInfoService$app_tachocloudRelease(coroutineRetrofit));
    }
}
