/*
 * Supplies a ProfileDetailsActivity with its view model, adapter and item decoration manager.
 * factory().create takes a ProfileDetailsApiComponent, the activity itself and a list of string
 * pairs, null-checks all three and builds a fresh ProfileDetailsModule. initialize turns each
 * input into a provider and chains them: the IProfileDetailsProvider from the API component plus
 * the pair list feed the view model factory, which together with the activity feeds the view
 * model. inject then pulls the three values and writes them into the activity's fields. Each
 * module-backed binding is wrapped in DoubleCheck, so one component instance hands out the same
 * objects every time.
 */
package com.cyvavan.app.features.profiledetails.dependency;

import com.cyvavan.app.core.list.decoration.ItemDecorationManager;
import com.cyvavan.app.features.profiledetails.ProfileDetailsActivity;
import com.cyvavan.app.features.profiledetails.ProfileDetailsActivity_MembersInjector;
import com.cyvavan.app.features.profiledetails.ProfileDetailsViewModel;
import com.cyvavan.app.features.profiledetails.api.dependency.ProfileDetailsApiComponent;
import com.cyvavan.app.features.profiledetails.api.provider.IProfileDetailsProvider;
import com.cyvavan.app.features.profiledetails.list.ProfileDetailsAdapter;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import kotlin.Pair;

public final class DaggerProfileDetailsComponent implements ProfileDetailsComponent {
  private Provider<ProfileDetailsActivity> activityProvider;

  private Provider<IProfileDetailsProvider> getProfileDetaisProvider;

  /**
   * Holds the caller's list of string pairs, which reaches the view model factory as its countries
   * argument.
   */
  private Provider<List<Pair<String, String>>> languagesProvider;

  private Provider<ProfileDetailsViewModel.Factory> factory$app_tachocloudReleaseProvider;

  private Provider<ProfileDetailsViewModel> viewModel$app_tachocloudReleaseProvider;

  private Provider<ProfileDetailsAdapter> adapter$app_tachocloudReleaseProvider;

  private Provider<ItemDecorationManager> itemDecorationManager$app_tachocloudReleaseProvider;

  private final DaggerProfileDetailsComponent profileDetailsComponent = this;

  private DaggerProfileDetailsComponent(ProfileDetailsModule profileDetailsModule,
      ProfileDetailsApiComponent profileDetailsApiComponent, ProfileDetailsActivity activity,
      List<Pair<String, String>> languages) {

    initialize(profileDetailsModule, profileDetailsApiComponent, activity, languages);

  }

  public static ProfileDetailsComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(ProfileDetailsModule profileDetailsModule,
      ProfileDetailsApiComponent profileDetailsApiComponent, ProfileDetailsActivity activity,
      List<Pair<String, String>> languages) {
    // Binding the activity as an instance lets the module's viewModel method receive it. The view
    // model provider depends on this field, so this line must run before that one.
    this.activityProvider = InstanceFactory.create(activity);
    // Not cached here: each get asks the API component again, though that component's own
    // DoubleCheck returns the same provider object each time.
    this.getProfileDetaisProvider = new com_cyvavan_app_features_profiledetails_api_dependency_ProfileDetailsApiComponent_getProfileDetaisProvider(profileDetailsApiComponent);
    this.languagesProvider = InstanceFactory.create(languages);
    // The view model factory depends on both providers set above, so it has to come after them;
    // the field values are captured when create runs.
    this.factory$app_tachocloudReleaseProvider = DoubleCheck.provider(ProfileDetailsModule_Factory$app_tachocloudReleaseFactory.create(profileDetailsModule, getProfileDetaisProvider, languagesProvider));
    // Uses the activity and the cached factory. Because of DoubleCheck, injecting the same
    // activity twice through one component reuses the first view model.
    this.viewModel$app_tachocloudReleaseProvider = DoubleCheck.provider(ProfileDetailsModule_ViewModel$app_tachocloudReleaseFactory.create(profileDetailsModule, activityProvider, factory$app_tachocloudReleaseProvider));
    // The adapter and the decoration manager need nothing but the module, so their position in
    // this sequence does not matter.
    this.adapter$app_tachocloudReleaseProvider = DoubleCheck.provider(ProfileDetailsModule_Adapter$app_tachocloudReleaseFactory.create(profileDetailsModule));
    this.itemDecorationManager$app_tachocloudReleaseProvider = DoubleCheck.provider(ProfileDetailsModule_ItemDecorationManager$app_tachocloudReleaseFactory.create(profileDetailsModule));
  }

  /**
   * The three writes happen in the order view model, adapter, decoration manager. The first get on
   * the view model provider is what builds the whole chain, down to the API component's provider.
   */
  private ProfileDetailsActivity injectProfileDetailsActivity(ProfileDetailsActivity instance) {
    ProfileDetailsActivity_MembersInjector.injectViewModel(instance, viewModel$app_tachocloudReleaseProvider.get());
    ProfileDetailsActivity_MembersInjector.injectAdapter(instance, adapter$app_tachocloudReleaseProvider.get());
    ProfileDetailsActivity_MembersInjector.injectItemDecorationManager(instance, itemDecorationManager$app_tachocloudReleaseProvider.get());
    return instance;
  }

  @Override
  public void inject(ProfileDetailsActivity profileDetailsActivity) {
    injectProfileDetailsActivity(profileDetailsActivity);
  }

  private static final class Factory implements ProfileDetailsComponent.Factory {
    @Override
    public ProfileDetailsComponent create(ProfileDetailsApiComponent profileDetailsApiComponent,
        ProfileDetailsActivity activity, List<Pair<String, String>> languages) {
      // Every argument is checked here, so a null activity or list fails at creation rather than
      // during injection.
      Preconditions.checkNotNull(profileDetailsApiComponent);
      Preconditions.checkNotNull(activity);
      Preconditions.checkNotNull(languages);
      return new DaggerProfileDetailsComponent(new ProfileDetailsModule(), profileDetailsApiComponent, activity, languages);
    }
  }

  private static final class com_cyvavan_app_features_profiledetails_api_dependency_ProfileDetailsApiComponent_getProfileDetaisProvider implements Provider<IProfileDetailsProvider> {
    private final ProfileDetailsApiComponent profileDetailsApiComponent;

    com_cyvavan_app_features_profiledetails_api_dependency_ProfileDetailsApiComponent_getProfileDetaisProvider(
        ProfileDetailsApiComponent profileDetailsApiComponent) {
      this.profileDetailsApiComponent = profileDetailsApiComponent;
    }

    @Override
    public IProfileDetailsProvider get() {
      // Throws a NullPointerException if the API component returns null, before the value reaches
      // the view model factory.
      return Preconditions.checkNotNullFromComponent(profileDetailsApiComponent.getProfileDetaisProvider());
    }
  }
}
