/*
 * Assembles the subscription screen's objects for one SubscriptionActivity. It builds a view model
 * through a factory that takes the repository and user preferences, and a list adapter from a
 * layout inflater and a callback built on that view model. Factory checks its three inputs and
 * creates a component with a new module, and initialize then links the providers in dependency
 * order. Every provider except those for the activity, preferences and repository caches its first
 * result, so inject, getViewModel and getSubscriptionListAdapter share one view model and one
 * adapter per component.
 */
package com.cyvavan.app.features.subscriptions.dependency;

import android.view.LayoutInflater;

import app.preferences.UserPreferences;

import com.cyvavan.app.features.subscriptions.SubscriptionActivity;
import com.cyvavan.app.features.subscriptions.SubscriptionActivity_MembersInjector;
import com.cyvavan.app.features.subscriptions.SubscriptionViewModel;
import com.cyvavan.app.features.subscriptions.api.dependency.SubscriptionApiComponent;
import com.cyvavan.app.features.subscriptions.api.repository.SubscriptionRepository;
import com.cyvavan.app.features.subscriptions.ui.SubscriptionListAdapter;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSubscriptionComponent implements SubscriptionComponent {
  private final DaggerSubscriptionComponent subscriptionComponent = this;

  private Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private Provider<SubscriptionActivity> subscriptionActivityProvider;

  private Provider<UserPreferences> userPreferencesProvider;

  private Provider<SubscriptionViewModel.Factory> subscriptionViewModelFactoryProvider;

  private Provider<SubscriptionViewModel> subscriptionViewModelProvider;

  private Provider<LayoutInflater> layoutInflaterProvider;

  private Provider<SubscriptionListAdapter.SubscriptionCallback> subscriptionCallbackProvider;

  private Provider<SubscriptionListAdapter> subscriptionListAdapterProvider;

  private DaggerSubscriptionComponent(SubscriptionModule subscriptionModuleParam,
      SubscriptionApiComponent subscriptionApiComponentParam, UserPreferences userPreferences,
      SubscriptionActivity activity) {

    initialize(subscriptionModuleParam, subscriptionApiComponentParam, userPreferences, activity);

  }

  public static SubscriptionComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(final SubscriptionModule subscriptionModuleParam,
      final SubscriptionApiComponent subscriptionApiComponentParam,
      final UserPreferences userPreferences, final SubscriptionActivity activity) {
    // The activity and preferences are fixed objects. InstanceFactory returns the same one on
    // every get().
    this.subscriptionActivityProvider = InstanceFactory.create(activity);
    // Not cached here, but only the cached view model factory provider reads it, so the repository
    // is fetched at most once per component.
    this.subscriptionRepositoryProvider = new SubscriptionApiComponentSubscriptionRepositoryProvider(subscriptionApiComponentParam);
    this.userPreferencesProvider = InstanceFactory.create(userPreferences);
    // Each provider is built after the providers it reads, because create receives their current
    // field values. Assigning them in another order would hand over null providers that fail on
    // the first get().
    this.subscriptionViewModelFactoryProvider = DoubleCheck.provider(SubscriptionModule_SubscriptionViewModelFactory$app_tachocloudReleaseFactory.create(subscriptionModuleParam, subscriptionRepositoryProvider, userPreferencesProvider));
    this.subscriptionViewModelProvider = DoubleCheck.provider(SubscriptionModule_SubscriptionViewModel$app_tachocloudReleaseFactory.create(subscriptionModuleParam, subscriptionActivityProvider, subscriptionViewModelFactoryProvider));
    this.layoutInflaterProvider = DoubleCheck.provider(SubscriptionModule_LayoutInflater$app_tachocloudReleaseFactory.create(subscriptionModuleParam, subscriptionActivityProvider));
    // The callback is built from the same cached view model that inject later sets on the
    // activity.
    this.subscriptionCallbackProvider = DoubleCheck.provider(SubscriptionModule_SubscriptionCallback$app_tachocloudReleaseFactory.create(subscriptionModuleParam, subscriptionViewModelProvider));
    this.subscriptionListAdapterProvider = DoubleCheck.provider(SubscriptionModule_SubscriptionListAdapter$app_tachocloudReleaseFactory.create(subscriptionModuleParam, layoutInflaterProvider, subscriptionCallbackProvider));
  }

  @Override
  public void inject(SubscriptionActivity activity) {
    injectSubscriptionActivity(activity);
  }

  private SubscriptionActivity injectSubscriptionActivity(SubscriptionActivity instance) {
    // Both gets return cached objects. The adapter chain also pulls the view model through the
    // callback, so the order of these two lines does not change which instances the activity
    // receives.
    SubscriptionActivity_MembersInjector.injectViewModel(instance, subscriptionViewModelProvider.get());
    SubscriptionActivity_MembersInjector.injectSubscriptionListAdapter(instance, subscriptionListAdapterProvider.get());
    return instance;
  }

  @Override
  public SubscriptionListAdapter getSubscriptionListAdapter() {
    // Returns the same adapter that inject sets on the activity, because its provider is cached.
    return subscriptionListAdapterProvider.get();
  }

  @Override
  public SubscriptionViewModel getViewModel() {
    return subscriptionViewModelProvider.get();
  }

  private static final class Factory implements SubscriptionComponent.Factory {
    @Override
    public SubscriptionComponent create(SubscriptionApiComponent subscriptionApiComponent,
        UserPreferences userPreferences, SubscriptionActivity activity) {
      // All three inputs are required. Any null throws NullPointerException before a component
      // exists.
      Preconditions.checkNotNull(subscriptionApiComponent);
      Preconditions.checkNotNull(userPreferences);
      Preconditions.checkNotNull(activity);
      // Each component gets a new SubscriptionModule, and this factory offers no way to supply
      // one.
      return new DaggerSubscriptionComponent(new SubscriptionModule(), subscriptionApiComponent, userPreferences, activity);
    }
  }

  private static final class SubscriptionApiComponentSubscriptionRepositoryProvider implements Provider<SubscriptionRepository> {
    private final SubscriptionApiComponent subscriptionApiComponent;

    SubscriptionApiComponentSubscriptionRepositoryProvider(
        SubscriptionApiComponent subscriptionApiComponent) {
      this.subscriptionApiComponent = subscriptionApiComponent;
    }

    @Override
    public SubscriptionRepository get() {
      // A null repository from the API component throws NullPointerException instead of reaching
      // the view model factory.
      return Preconditions.checkNotNullFromComponent(subscriptionApiComponent.getSubscriptionRepository());
    }
  }
}
