/*
 * Builds an InfoViewModel.Factory from a destination provider, an email string and a phone string.
 * Each get call pulls all three from their own Providers and passes them to InfoModule. Nothing is
 * cached, so two get calls ask all three providers again and may yield two distinct factories.
 */
package com.cyvavan.app.features.info.dependency;

import com.cyvavan.app.features.info.InfoViewModel;
import com.cyvavan.app.features.info.api.InfoDestinationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InfoModule_Factory$app_tachocloudReleaseFactory implements Factory<InfoViewModel.Factory> {
  private final InfoModule module;

  private final Provider<InfoDestinationProvider> infoDestinationProvider;

  /**
   * emailProvider and phoneProvider share the type Provider<String>, so only the constructor's
   * argument order keeps them apart. Swapping them would still compile but would mix the two
   * values.
   */
  private final Provider<String> emailProvider;

  private final Provider<String> phoneProvider;

  public InfoModule_Factory$app_tachocloudReleaseFactory(InfoModule module,
      Provider<InfoDestinationProvider> infoDestinationProvider, Provider<String> emailProvider,
      Provider<String> phoneProvider) {
    this.module = module;
    this.infoDestinationProvider = infoDestinationProvider;
    this.emailProvider = emailProvider;
    this.phoneProvider = phoneProvider;
  }

  public static InfoModule_Factory$app_tachocloudReleaseFactory create(InfoModule module,
      Provider<InfoDestinationProvider> infoDestinationProvider, Provider<String> emailProvider,
      Provider<String> phoneProvider) {
    return new InfoModule_Factory$app_tachocloudReleaseFactory(module, infoDestinationProvider, emailProvider, phoneProvider);
  }

  public static InfoViewModel.Factory factory$app_tachocloudRelease(InfoModule instance,
      InfoDestinationProvider infoDestinationProvider, String email, String phone) {
    InfoViewModel.Factory factory = instance.factory$app_tachocloudRelease(infoDestinationProvider, email, phone);
    // A null factory from the module throws NullPointerException here.
    Preconditions.checkNotNullFromProvides(factory);
    return factory;
  }

  @Override
  public InfoViewModel.Factory get() {
    // Arguments are evaluated left to right, so the destination provider is asked first, then
    // email, then phone.
    return factory$app_tachocloudRelease(module, infoDestinationProvider.get(), emailProvider.get(), phoneProvider.get());
  }
}
