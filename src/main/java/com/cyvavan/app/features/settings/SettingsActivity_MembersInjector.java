/*
 * Fills the viewModel and adapter fields of a SettingsActivity from two javax.inject Providers.
 * injectMembers takes one value from each provider on every call, the view model first and then
 * the adapter. The static inject methods let a caller such as DaggerSettingsComponent set either
 * field with a value it already holds.
 */
package com.cyvavan.app.features.settings;

import com.cyvavan.app.features.settings.list.SettingsAdapter;

import dagger.MembersInjector;

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final javax.inject.Provider<SettingsViewModel> viewModelProvider;

  private final javax.inject.Provider<SettingsAdapter> adapterProvider;

  public SettingsActivity_MembersInjector(javax.inject.Provider<SettingsViewModel> viewModelProvider,
      javax.inject.Provider<SettingsAdapter> adapterProvider) {
    this.viewModelProvider = viewModelProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      javax.inject.Provider<SettingsViewModel> viewModelProvider,
      javax.inject.Provider<SettingsAdapter> adapterProvider) {
    return new SettingsActivity_MembersInjector(viewModelProvider, adapterProvider);
  }

  public static void injectAdapter(SettingsActivity instance, SettingsAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectViewModel(SettingsActivity instance, SettingsViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }
}
