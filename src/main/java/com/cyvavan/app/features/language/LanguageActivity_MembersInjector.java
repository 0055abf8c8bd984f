/*
 * Sets three fields of a LanguageActivity, its view model, list adapter and item decoration
 * manager, from providers given at creation. injectMembers fetches one value from each provider in
 * that fixed order and stores it through the matching static setter. The setters can also be
 * called on their own with values already built. Fields are assigned directly, so they must be
 * accessible from this class.
 */
package com.cyvavan.app.features.language;

import com.cyvavan.app.core.list.decoration.ItemDecorationManager;
import com.cyvavan.app.features.language.list.LanguageAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LanguageActivity_MembersInjector implements MembersInjector<LanguageActivity> {
  private final Provider<LanguageViewModel> viewModelProvider;

  private final Provider<LanguageAdapter> adapterProvider;

  private final Provider<ItemDecorationManager> itemDecorationManagerProvider;

  public LanguageActivity_MembersInjector(Provider<LanguageViewModel> viewModelProvider,
      Provider<LanguageAdapter> adapterProvider,
      Provider<ItemDecorationManager> itemDecorationManagerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.adapterProvider = adapterProvider;
    this.itemDecorationManagerProvider = itemDecorationManagerProvider;
  }

  public static MembersInjector<LanguageActivity> create(
      Provider<LanguageViewModel> viewModelProvider, Provider<LanguageAdapter> adapterProvider,
      Provider<ItemDecorationManager> itemDecorationManagerProvider) {
    return new LanguageActivity_MembersInjector(viewModelProvider, adapterProvider, itemDecorationManagerProvider);
  }

  public static void injectViewModel(LanguageActivity instance, LanguageViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  public static void injectAdapter(LanguageActivity instance, LanguageAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectItemDecorationManager(LanguageActivity instance,
      ItemDecorationManager itemDecorationManager) {
    instance.itemDecorationManager = itemDecorationManager;
  }

  @Override
  public void injectMembers(LanguageActivity instance) {
    // Each provider is asked once per call. If a later get throws, the fields set before it stay
    // assigned and the rest keep their previous values.
    injectViewModel(instance, viewModelProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectItemDecorationManager(instance, itemDecorationManagerProvider.get());
  }
}
