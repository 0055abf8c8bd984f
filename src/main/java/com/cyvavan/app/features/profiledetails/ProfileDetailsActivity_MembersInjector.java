/*
 * Fills three fields of a ProfileDetailsActivity (its view model, list adapter and item decoration
 * manager) from providers supplied at construction. injectMembers takes one value from each
 * provider in a fixed order and hands it to the matching static setter.
 * DaggerProfileDetailsComponent calls these static setters directly and never builds an instance
 * of this class.
 */
package com.cyvavan.app.features.profiledetails;

import com.cyvavan.app.core.list.decoration.ItemDecorationManager;
import com.cyvavan.app.features.profiledetails.list.ProfileDetailsAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileDetailsActivity_MembersInjector implements MembersInjector<ProfileDetailsActivity> {
  private final Provider<ProfileDetailsViewModel> viewModelProvider;

  private final Provider<ProfileDetailsAdapter> adapterProvider;

  private final Provider<ItemDecorationManager> itemDecorationManagerProvider;

  public ProfileDetailsActivity_MembersInjector(Provider<ProfileDetailsViewModel> viewModelProvider,
      Provider<ProfileDetailsAdapter> adapterProvider,
      Provider<ItemDecorationManager> itemDecorationManagerProvider) {
    this.viewModelProvider = viewModelProvider;
    this.adapterProvider = adapterProvider;
    this.itemDecorationManagerProvider = itemDecorationManagerProvider;
  }

  public static MembersInjector<ProfileDetailsActivity> create(
      Provider<ProfileDetailsViewModel> viewModelProvider,
      Provider<ProfileDetailsAdapter> adapterProvider,
      Provider<ItemDecorationManager> itemDecorationManagerProvider) {
    return new ProfileDetailsActivity_MembersInjector(viewModelProvider, adapterProvider, itemDecorationManagerProvider);
  }

  @Override
  public void injectMembers(ProfileDetailsActivity instance) {
    // Whether each get builds a new object or returns a cached one depends entirely on the
    // provider passed to the constructor.
    injectViewModel(instance, viewModelProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectItemDecorationManager(instance, itemDecorationManagerProvider.get());
  }

  public static void injectViewModel(ProfileDetailsActivity instance,
      ProfileDetailsViewModel viewModel) {
    // The field is assigned directly, so the activity fields must be visible to this package and
    // not private. A null argument is stored as is.
    instance.viewModel = viewModel;
  }

  public static void injectAdapter(ProfileDetailsActivity instance,
      ProfileDetailsAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectItemDecorationManager(ProfileDetailsActivity instance,
      ItemDecorationManager itemDecorationManager) {
    instance.itemDecorationManager = itemDecorationManager;
  }
}
