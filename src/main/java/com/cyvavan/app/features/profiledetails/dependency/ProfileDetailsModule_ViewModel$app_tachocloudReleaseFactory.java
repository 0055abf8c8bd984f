/*
 * Produces the ProfileDetailsViewModel from the activity and a ProfileDetailsViewModel.Factory by
 * passing both to the module method viewModel$app_tachocloudRelease. get resolves the activity
 * first and then the factory. In DaggerProfileDetailsComponent, the activity provider returns the
 * instance given to create and the factory provider is cached, so the first view model build also
 * builds the factory.
 */
package com.cyvavan.app.features.profiledetails.dependency;

import com.cyvavan.app.features.profiledetails.ProfileDetailsActivity;
import com.cyvavan.app.features.profiledetails.ProfileDetailsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileDetailsModule_ViewModel$app_tachocloudReleaseFactory implements Factory<ProfileDetailsViewModel> {
  private final ProfileDetailsModule module;

  private final Provider<ProfileDetailsActivity> activityProvider;

  private final Provider<ProfileDetailsViewModel.Factory> factoryProvider;

  public ProfileDetailsModule_ViewModel$app_tachocloudReleaseFactory(ProfileDetailsModule module,
      Provider<ProfileDetailsActivity> activityProvider,
      Provider<ProfileDetailsViewModel.Factory> factoryProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public ProfileDetailsViewModel get() {
    // Each call goes back to the module. A second view model is avoided only by the DoubleCheck
    // wrapper that DaggerProfileDetailsComponent puts around this factory.
    return viewModel$app_tachocloudRelease(module, activityProvider.get(), factoryProvider.get());
  }

  public static ProfileDetailsModule_ViewModel$app_tachocloudReleaseFactory create(
      ProfileDetailsModule module, Provider<ProfileDetailsActivity> activityProvider,
      Provider<ProfileDetailsViewModel.Factory> factoryProvider) {
    return new ProfileDetailsModule_ViewModel$app_tachocloudReleaseFactory(module, activityProvider, factoryProvider);
  }

  public static ProfileDetailsViewModel viewModel$app_tachocloudRelease(ProfileDetailsModule module,
      ProfileDetailsActivity activity, ProfileDetailsViewModel.Factory factory) {
    // Throws a NullPointerException if the module returns null, so the activity never receives a
    // null view model from this path.
    return Preconditions.checkNotNullFromProvides(module.viewModel$app_tachocloudRelease(activity, factory));
  }
}
