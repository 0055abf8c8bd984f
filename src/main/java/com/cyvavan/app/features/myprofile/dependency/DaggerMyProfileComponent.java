/*
 * Wires the my-profile screen for one MyProfileActivity. Factory.create checks the activity and
 * the user preferences for null and builds a component around a new MyProfileModule. initialize
 * wraps each of the module's provider methods in DoubleCheck, so each object is created on first
 * use and reused afterwards by this component. The view model needs a view-model factory, and that
 * factory needs the destination provider built from the user preferences. inject then fills the
 * activity's adapter, item decoration manager and view model through the static methods of
 * MyProfileActivity_MembersInjector.
 */
package com.cyvavan.app.features.myprofile.dependency;

import app.preferences.UserPreferences;

import com.cyvavan.app.core.list.decoration.ItemDecorationManager;
import com.cyvavan.app.features.myprofile.MyProfileActivity;
import com.cyvavan.app.features.myprofile.MyProfileActivity_MembersInjector;
import com.cyvavan.app.features.myprofile.MyProfileViewModel;
import com.cyvavan.app.features.myprofile.api.MyProfileDestinationProvider;
import com.cyvavan.app.features.myprofile.list.MyProfileAdapter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the my-profile graph for one MyProfileActivity; every binding is activity-scoped.
 */
public final class DaggerMyProfileComponent implements MyProfileComponent {
  private Provider<MyProfileDestinationProvider> destinationProvider$app_tachocloudReleaseProvider;

  private Provider<MyProfileViewModel.Factory> factory$app_tachocloudReleaseProvider;

  private Provider<MyProfileViewModel> viewModel$app_tachocloudReleaseProvider;

  private Provider<ItemDecorationManager> itemDecorationManager$app_tachocloudReleaseProvider;

  private Provider<MyProfileAdapter> adapter$app_tachocloudReleaseProvider;

  private DaggerMyProfileComponent(MyProfileModule myProfileModuleParam,
      MyProfileActivity activityParam, UserPreferences userPreferencesParam) {
    initialize(myProfileModuleParam, activityParam, userPreferencesParam);
  }

  public static MyProfileComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(final MyProfileModule module, final MyProfileActivity activityParam,
      final UserPreferences userPreferencesParam) {
    // The destination provider is built from the user preferences captured by this lambda. That
    // happens on the first get(), not when the component is constructed.
    this.destinationProvider$app_tachocloudReleaseProvider = DoubleCheck.provider((Provider<MyProfileDestinationProvider>) () -> module.destinationProvider$app_tachocloudRelease(userPreferencesParam));
    this.factory$app_tachocloudReleaseProvider = DoubleCheck.provider((Provider<MyProfileViewModel.Factory>) () -> module.factory$app_tachocloudRelease(destinationProvider$app_tachocloudReleaseProvider.get()));
    // The first get() here runs the chain in order: destination provider, then view-model factory,
    // then the view model for this activity.
    this.viewModel$app_tachocloudReleaseProvider = DoubleCheck.provider((Provider<MyProfileViewModel>) () -> module.viewModel$app_tachocloudRelease(activityParam, factory$app_tachocloudReleaseProvider.get()));
    this.itemDecorationManager$app_tachocloudReleaseProvider = DoubleCheck.provider((Provider<ItemDecorationManager>) () -> module.itemDecorationManager$app_tachocloudRelease());
    this.adapter$app_tachocloudReleaseProvider = DoubleCheck.provider((Provider<MyProfileAdapter>) () -> module.adapter$app_tachocloudRelease());
  }

  @Override
  public void inject(MyProfileActivity activity) {
    // The adapter and decoration manager are injected first and the view model last, so the
    // view-model chain is built only in the final step.
    MyProfileActivity_MembersInjector.injectAdapter(activity, adapter$app_tachocloudReleaseProvider.get());
    MyProfileActivity_MembersInjector.injectItemDecorationManager(activity, itemDecorationManager$app_tachocloudReleaseProvider.get());
    MyProfileActivity_MembersInjector.injectViewModel(activity, viewModel$app_tachocloudReleaseProvider.get());
  }

  private static final class Factory implements MyProfileComponent.Factory {
    @Override
    public MyProfileComponent create(MyProfileActivity activity, UserPreferences userPreferences) {
      Preconditions.checkNotNull(activity);
      Preconditions.checkNotNull(userPreferences);
      return new DaggerMyProfileComponent(new MyProfileModule(), activity, userPreferences);
    }
  }
}
