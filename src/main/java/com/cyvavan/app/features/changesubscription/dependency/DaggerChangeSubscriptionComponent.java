/*
 * Wires the change-subscription screen. From a subscription API component, user preferences and
 * the activity, it builds the view model, layout inflater, adapter callback and list adapter, and
 * injects the view model and adapter into the activity. factory().create null-checks the three
 * inputs and makes a fresh ChangeSubscriptionModule, and initialize then chains the providers.
 * Every module-backed provider is DoubleCheck-wrapped, so each object is created on first get()
 * and reused afterwards. As a result, getViewModel, getChangeSubscriptionListAdapter and inject
 * all hand out the same instances.
 */
package com.cyvavan.app.features.changesubscription.dependency;

import android.view.LayoutInflater;

import com.cyvavan.app.features.changesubscription.ChangeSubscriptionActivity;
import com.cyvavan.app.features.changesubscription.ChangeSubscriptionActivity_MembersInjector;
import com.cyvavan.app.features.changesubscription.ChangeSubscriptionViewModel;
import com.cyvavan.app.features.changesubscription.ui.ChangeSubscriptionListAdapter;
import com.cyvavan.app.features.subscriptions.api.dependency.SubscriptionApiComponent;
import com.cyvavan.app.features.subscriptions.api.repository.SubscriptionRepository;
import app.preferences.UserPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerChangeSubscriptionComponent implements ChangeSubscriptionComponent {
  /**
   * Each provider field is set once in initialize. A provider is created holding references to the
   * providers it reads, so those must already be assigned or it would capture null.
   */
  private Provider<ChangeSubscriptionActivity> changeSubscriptionActivityProvider;

  private Provider<SubscriptionRepository> getSubscriptionRepositoryProvider;

  private Provider<UserPreferences> userPreferencesProvider;

  private Provider<ChangeSubscriptionViewModel.Factory> changeSubcriptionViewModelFactory$app_tachocloudReleaseProvider;

  private Provider<ChangeSubscriptionViewModel> changeSubscriptionViewModel$app_tachocloudReleaseProvider;

  private Provider<LayoutInflater> layoutInflater$app_tachocloudReleaseProvider;

  private Provider<ChangeSubscriptionListAdapter.ChangeSubscriptionCallback> changeSubscriptionCallback$app_tachocloudReleaseProvider;

  private Provider<ChangeSubscriptionListAdapter> changeSubscriptionListAdapter$app_tachocloudReleaseProvider;

  private DaggerChangeSubscriptionComponent(ChangeSubscriptionModule changeSubscriptionModuleParam,
      SubscriptionApiComponent subscriptionApiComponentParam,
      UserPreferences userPreferencesParam,
      ChangeSubscriptionActivity changeSubscriptionActivityParam) {

    initialize(changeSubscriptionModuleParam, subscriptionApiComponentParam, userPreferencesParam, changeSubscriptionActivityParam);

  }

  public static ChangeSubscriptionComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(
      final ChangeSubscriptionModule changeSubscriptionModuleParam,
      final SubscriptionApiComponent subscriptionApiComponentParam,
      final UserPreferences userPreferencesParam,
      final ChangeSubscriptionActivity changeSubscriptionActivityParam) {

    // Fixed-instance providers: every get() returns exactly the activity or preferences object
    // passed in.
    this.changeSubscriptionActivityProvider = InstanceFactory.create(changeSubscriptionActivityParam);
    // Not DoubleCheck-wrapped, so each get() asks the API component again; only the cached view
    // model factory reads it.
    this.getSubscriptionRepositoryProvider = new SubscriptionRepositoryProvider(subscriptionApiComponentParam);
    this.userPreferencesProvider = InstanceFactory.create(userPreferencesParam);
    // From here on, the first get() of each DoubleCheck provider builds the value and later calls
    // return that same object.
    this.changeSubcriptionViewModelFactory$app_tachocloudReleaseProvider = DoubleCheck.provider(ChangeSubscriptionModule_ChangeSubcriptionViewModelFactory$app_tachocloudReleaseFactory.create(changeSubscriptionModuleParam, getSubscriptionRepositoryProvider, userPreferencesProvider));
    // Reads the view model factory provider assigned just above, so these two lines cannot swap.
    this.changeSubscriptionViewModel$app_tachocloudReleaseProvider = DoubleCheck.provider(ChangeSubscriptionModule_ChangeSubscriptionViewModel$app_tachocloudReleaseFactory.create(changeSubscriptionModuleParam, changeSubscriptionActivityProvider, changeSubcriptionViewModelFactory$app_tachocloudReleaseProvider));
    this.layoutInflater$app_tachocloudReleaseProvider = DoubleCheck.provider(ChangeSubscriptionModule_LayoutInflater$app_tachocloudReleaseFactory.create(changeSubscriptionModuleParam, changeSubscriptionActivityProvider));
    // The callback is built around the cached view model, which is the same instance the
    // activity's viewModel field receives.
    this.changeSubscriptionCallback$app_tachocloudReleaseProvider = DoubleCheck.provider(ChangeSubscriptionModule_ChangeSubscriptionCallback$app_tachocloudReleaseFactory.create(changeSubscriptionModuleParam, changeSubscriptionViewModel$app_tachocloudReleaseProvider));
    // Assigned last because it reads both the inflater provider and the callback provider.
    this.changeSubscriptionListAdapter$app_tachocloudReleaseProvider = DoubleCheck.provider(ChangeSubscriptionModule_ChangeSubscriptionListAdapter$app_tachocloudReleaseFactory.create(changeSubscriptionModuleParam, layoutInflater$app_tachocloudReleaseProvider, changeSubscriptionCallback$app_tachocloudReleaseProvider));
  }

  @Override
  public ChangeSubscriptionViewModel getViewModel() {
    return changeSubscriptionViewModel$app_tachocloudReleaseProvider.get();
  }

  @Override
  public void inject(ChangeSubscriptionActivity activity) {
    injectChangeSubscriptionActivity(activity);
  }

  @Override
  public ChangeSubscriptionListAdapter getChangeSubscriptionListAdapter() {
    return changeSubscriptionListAdapter$app_tachocloudReleaseProvider.get();
  }

  /**
   * Example: after inject(activity), activity.viewModel == getViewModel(), and the injected
   * adapter is the one getChangeSubscriptionListAdapter() returns.
   */
  private ChangeSubscriptionActivity injectChangeSubscriptionActivity(
      ChangeSubscriptionActivity instance) {
    // Resolving the view model first means resolving the adapter next reuses it through the cached
    // callback instead of building it there.
    ChangeSubscriptionActivity_MembersInjector.injectViewModel(instance, changeSubscriptionViewModel$app_tachocloudReleaseProvider.get());
    ChangeSubscriptionActivity_MembersInjector.injectChangeSubscriptionListAdapter(instance, changeSubscriptionListAdapter$app_tachocloudReleaseProvider.get());
    return instance;
  }

  private static final class Factory implements ChangeSubscriptionComponent.Factory {
    @Override
    public ChangeSubscriptionComponent create(SubscriptionApiComponent subscriptionApiComponent,
        UserPreferences userPreferences, ChangeSubscriptionActivity changeSubscriptionActivity) {
      Preconditions.checkNotNull(subscriptionApiComponent);
      Preconditions.checkNotNull(userPreferences);
      Preconditions.checkNotNull(changeSubscriptionActivity);
      // Each component gets its own module instance, so no module object is shared between two
      // activities' components.
      return new DaggerChangeSubscriptionComponent(new ChangeSubscriptionModule(), subscriptionApiComponent, userPreferences, changeSubscriptionActivity);
    }
  }

  private static class SubscriptionRepositoryProvider implements Provider<SubscriptionRepository> {
    private final SubscriptionApiComponent subscriptionApiComponent;

    SubscriptionRepositoryProvider(SubscriptionApiComponent subscriptionApiComponent) {
      this.subscriptionApiComponent = subscriptionApiComponent;
    }

    @Override
    public SubscriptionRepository get() {
      // Runs on every get(); a null repository from the API component fails with
      // NullPointerException here.
      return Preconditions.checkNotNullFromComponent(subscriptionApiComponent.getSubscriptionRepository());
    }
  }
}
