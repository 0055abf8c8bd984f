/*
 * Builds the ProfileDetailsViewModel.Factory by resolving an IProfileDetailsProvider and a list of
 * string pairs and handing both to the module method factory$app_tachocloudRelease. In
 * DaggerProfileDetailsComponent, the pair list fed in is the one passed to create as languages.
 * Both inputs come from providers set up before this factory.
 */
package com.cyvavan.app.features.profiledetails.dependency;

import com.cyvavan.app.features.profiledetails.ProfileDetailsViewModel;
import com.cyvavan.app.features.profiledetails.api.provider.IProfileDetailsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import kotlin.Pair;

public final class ProfileDetailsModule_Factory$app_tachocloudReleaseFactory implements Factory<ProfileDetailsViewModel.Factory> {
  private final ProfileDetailsModule module;

  private final Provider<IProfileDetailsProvider> providerProvider;

  /**
   * An empty list is passed on to the module as is; a null list is rejected earlier, when the
   * component is created.
   */
  private final Provider<List<Pair<String, String>>> countriesProvider;

  public ProfileDetailsModule_Factory$app_tachocloudReleaseFactory(
      ProfileDetailsModule module, Provider<IProfileDetailsProvider> providerProvider,
      Provider<List<Pair<String, String>>> countriesProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.countriesProvider = countriesProvider;
  }

  @Override
  public ProfileDetailsViewModel.Factory get() {
    // Resolves the provider first, then the list. Each get resolves both again, and caching is
    // left to the DoubleCheck wrapper around this factory.
    return factory$app_tachocloudRelease(module, providerProvider.get(), countriesProvider.get());
  }

  public static ProfileDetailsModule_Factory$app_tachocloudReleaseFactory create(
      ProfileDetailsModule module, Provider<IProfileDetailsProvider> providerProvider,
      Provider<List<Pair<String, String>>> countriesProvider) {
    return new ProfileDetailsModule_Factory$app_tachocloudReleaseFactory(module, providerProvider, countriesProvider);
  }

  public static ProfileDetailsViewModel.Factory factory$app_tachocloudRelease(
      ProfileDetailsModule module, IProfileDetailsProvider provider, List<Pair<String, String>> countries) {
    // Throws a NullPointerException if the module returns a null factory, so the view model
    // factory never receives one.
    return Preconditions.checkNotNullFromProvides(module.factory$app_tachocloudRelease(provider, countries));
  }
}
