/*
 * Sets the three injected fields of a MyProfileActivity from providers. Each static inject method
 * writes a single field and can be called directly, as DaggerMyProfileComponent does.
 * injectMembers instead pulls one value from each stored provider and passes it to those methods.
 * The fields are assigned directly, so they must be reachable from this package.
 */
package com.cyvavan.app.features.myprofile;

import com.cyvavan.app.core.list.decoration.ItemDecorationManager;
import com.cyvavan.app.features.myprofile.list.MyProfileAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills adapter, itemDecorationManager and viewModel on a MyProfileActivity.
 */
public final class MyProfileActivity_MembersInjector implements MembersInjector<MyProfileActivity> {
  private final Provider<MyProfileAdapter> adapterProvider;

  private final Provider<ItemDecorationManager> itemDecorationManagerProvider;

  private final Provider<MyProfileViewModel> viewModelProvider;

  public MyProfileActivity_MembersInjector(Provider<MyProfileAdapter> adapterProvider,
      Provider<ItemDecorationManager> itemDecorationManagerProvider,
      Provider<MyProfileViewModel> viewModelProvider) {
    this.adapterProvider = adapterProvider;
    this.itemDecorationManagerProvider = itemDecorationManagerProvider;
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * Works the same as the constructor; it stores the providers without calling them.
   */
  public static MembersInjector<MyProfileActivity> create(Provider<MyProfileAdapter> adapterProvider,
      Provider<ItemDecorationManager> itemDecorationManagerProvider,
      Provider<MyProfileViewModel> viewModelProvider) {
    return new MyProfileActivity_MembersInjector(adapterProvider, itemDecorationManagerProvider, viewModelProvider);
  }

  public static void injectAdapter(MyProfileActivity instance, MyProfileAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectItemDecorationManager(MyProfileActivity instance,
      ItemDecorationManager itemDecorationManager) {
    instance.itemDecorationManager = itemDecorationManager;
  }

  public static void injectViewModel(MyProfileActivity instance, MyProfileViewModel viewModel) {
    instance.viewModel = viewModel;
  }

  /**
   * The order is adapter, then item decoration manager, then view model. Each provider's get()
   * runs here, so whether a value is new or reused depends on the providers passed in.
   */
  @Override
  public void injectMembers(MyProfileActivity instance) {
    injectAdapter(instance, adapterProvider.get());
    injectItemDecorationManager(instance, itemDecorationManagerProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }
}
