/*
 * Builds the object graph for one profile screen and fills the fields of the given fragment from
 * it. The factory checks its three arguments and constructs the component. The component's
 * initialize step wraps the fragment and user preferences as fixed providers and chains the
 * module's provider methods on top of them. Every module-backed binding is wrapped in DoubleCheck,
 * so within one component the data provider, destination provider, view-model factory, view model,
 * adapter and router are each built at most once, on first request.
 */
package com.cyvavan.app.features.profile.dependency;

import com.cyvavan.app.features.payments.PaymentsRouter;
import com.cyvavan.app.features.profile.ProfileFragment;
import com.cyvavan.app.features.profile.ProfileFragment_MembersInjector;
import com.cyvavan.app.features.profile.ProfileViewModel;
import com.cyvavan.app.features.profile.api.ProfileDataProvider;
import com.cyvavan.app.features.profile.api.ProfileDestinationProvider;
import com.cyvavan.app.features.profile.list.ProfileAdapter;

import app.network.RetrofitProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import app.preferences.UserPreferences;

import javax.inject.Provider;

public final class DaggerProfileComponent implements ProfileComponent {
  private Provider<UserPreferences> userPreferencesProvider;

  private Provider<ProfileDataProvider> profileDataProvider$app_tachocloudReleaseProvider;

  private Provider<ProfileDestinationProvider> profileDestinationProvider$app_tachocloudReleaseProvider;

  private Provider<ProfileViewModel.Factory> profileViewModelFactory$app_tachocloudReleaseProvider;

  private Provider<ProfileFragment> profileFragmentProvider;

  private Provider<ProfileViewModel> profileViewModel$app_tachocloudReleaseProvider;

  private Provider<ProfileAdapter> profileAdapter$app_tachocloudReleaseProvider;

  private Provider<PaymentsRouter> paymentsRouter$app_tachocloudReleaseProvider;

  private final DaggerProfileComponent profileComponent = this;

  private DaggerProfileComponent(ProfileModule profileModule, RetrofitProvider retrofitProvider,
      ProfileFragment profileFragmentParam, UserPreferences userPreferencesParam) {

    initialize(profileModule, retrofitProvider, profileFragmentParam, userPreferencesParam);

  }

  /**
   * Callers get the factory here and pass it a network provider, the fragment and user preferences
   * to receive a ready component.
   */
  public static ProfileComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(final ProfileModule profileModule,
      final RetrofitProvider retrofitProviderParam, ProfileFragment profileFragmentParam,
      UserPreferences userPreferencesParam) {
    // The fragment and preferences are wrapped as providers that return the same instance on every
    // get. InstanceFactory rejects a null instance.
    this.profileFragmentProvider = InstanceFactory.create(profileFragmentParam);
    this.userPreferencesProvider = InstanceFactory.create(userPreferencesParam);
    // These statements run in dependency order because each create call captures the current value
    // of the provider fields it is given. Moving a line above the one that sets its input would
    // pass null, which would fail on the first get. DoubleCheck caches the first result, so the
    // objects built from the shared preferences are reused by every binding below.
    this.profileDataProvider$app_tachocloudReleaseProvider = DoubleCheck.provider(ProfileModule_ProfileDataProvider$app_tachocloudReleaseFactory.create(profileModule, this.userPreferencesProvider));
    this.profileDestinationProvider$app_tachocloudReleaseProvider = DoubleCheck.provider(ProfileModule_ProfileDestinationProvider$app_tachocloudReleaseFactory.create(profileModule, this.userPreferencesProvider));
    this.profileViewModelFactory$app_tachocloudReleaseProvider = DoubleCheck.provider(ProfileModule_ProfileViewModelFactory$app_tachocloudReleaseFactory.create(profileModule, this.profileDataProvider$app_tachocloudReleaseProvider, this.profileDestinationProvider$app_tachocloudReleaseProvider));
    // The view model depends on the fragment instance passed at creation as well as on the cached
    // factory.
    this.profileViewModel$app_tachocloudReleaseProvider = DoubleCheck.provider(ProfileModule_ProfileViewModel$app_tachocloudReleaseFactory.create(profileModule, this.profileFragmentProvider, this.profileViewModelFactory$app_tachocloudReleaseProvider));
    this.profileAdapter$app_tachocloudReleaseProvider = DoubleCheck.provider(ProfileModule_ProfileAdapter$app_tachocloudReleaseFactory.create(profileModule));
    this.paymentsRouter$app_tachocloudReleaseProvider = DoubleCheck.provider(ProfileModule_PaymentsRouter$app_tachocloudReleaseFactory.create(profileModule, this.userPreferencesProvider));
  }

  @Override
  public void inject(ProfileFragment fragment) {
    injectProfileFragment(fragment);
  }

  private ProfileFragment injectProfileFragment(ProfileFragment instance) {
    // The first get on each cached provider builds that object and its dependencies. For example,
    // asking for the view model builds the data and destination providers, then the factory, then
    // the view model.
    ProfileFragment_MembersInjector.injectViewModel(instance, profileViewModel$app_tachocloudReleaseProvider.get());
    ProfileFragment_MembersInjector.injectAdapter(instance, profileAdapter$app_tachocloudReleaseProvider.get());
    ProfileFragment_MembersInjector.injectPaymentsRouter(instance, paymentsRouter$app_tachocloudReleaseProvider.get());
    return instance;
  }

  private static final class Factory implements ProfileComponent.Factory {
    @Override
    public ProfileComponent create(RetrofitProvider retrofitProvider,
        ProfileFragment profileFragment, UserPreferences userPreferences) {
      Preconditions.checkNotNull(retrofitProvider);
      Preconditions.checkNotNull(profileFragment);
      Preconditions.checkNotNull(userPreferences);
      return new DaggerProfileComponent(new ProfileModule(), retrofitProvider, profileFragment, userPreferences);
    }
  }
}
