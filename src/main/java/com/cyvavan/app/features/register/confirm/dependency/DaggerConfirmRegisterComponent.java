/*
 * Wires the confirm-registration screen. A nested Factory checks the API component, activity and
 * user preferences for null, then constructs the component, whose initialize step links providers
 * in dependency order. The activity and preferences become fixed-instance providers, and the
 * repository is fetched from ConfirmApiComponent. The hash, view model factory and view model are
 * each memoized with DoubleCheck. inject and getViewModel both read the one memoized view model
 * provider, so the activity field and callers of getViewModel share a single instance per
 * component.
 */
package com.cyvavan.app.features.register.confirm.dependency;

import com.cyvavan.app.features.register.confirm.api.dependency.ConfirmApiComponent;
import com.cyvavan.app.features.register.confirm.api.repository.ConfirmRepository;
import com.cyvavan.app.features.register.confirm.ui.ConfirmRegisterActivity;
import com.cyvavan.app.features.register.confirm.ui.ConfirmRegisterActivity_MembersInjector;
import com.cyvavan.app.features.register.confirm.ui.ConfirmRegisterViewModel;

import app.preferences.UserPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerConfirmRegisterComponent implements ConfirmRegisterComponent {
  private final DaggerConfirmRegisterComponent confirmRegisterComponent = this;

  private Provider<ConfirmRegisterActivity> registerActivityProvider;

  private Provider<UserPreferences> userPreferencesProvider;

  private Provider<ConfirmRepository> getConfirmRepositoryProvider;

  private Provider<String> hashProvider;

  private Provider<ConfirmRegisterViewModel.Factory> viewModelFactoryProvider;

  private Provider<ConfirmRegisterViewModel> viewModelProvider;

  private DaggerConfirmRegisterComponent(ConfirmRegisterModule confirmRegisterModuleParam,
      ConfirmApiComponent confirmApiComponentParam,
      ConfirmRegisterActivity confirmRegisterActivityParam, UserPreferences userPreferencesParam) {

    initialize(confirmRegisterModuleParam, confirmApiComponentParam, confirmRegisterActivityParam, userPreferencesParam);

  }

  public static ConfirmRegisterComponent.Factory factory() {
    return new Factory();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final ConfirmRegisterModule confirmRegisterModuleParam,
      final ConfirmApiComponent confirmApiComponentParam,
      final ConfirmRegisterActivity confirmRegisterActivityParam,
      final UserPreferences userPreferencesParam) {
    // Each provider is assigned before any later line passes it to create. Reordering these lines
    // would hand null fields to the factories, which would then fail on their first get.
    this.registerActivityProvider = InstanceFactory.create(confirmRegisterActivityParam);
    this.userPreferencesProvider = InstanceFactory.create(userPreferencesParam);
    // Not memoized here, so each get calls ConfirmApiComponent again. Its only consumer is the
    // memoized view model factory, so it is read once.
    this.getConfirmRepositoryProvider = new com_cyvavan_app_features_register_confirm_api_dependency_ConfirmApiComponent_getConfirmRepository(confirmApiComponentParam);
    // DoubleCheck caches the first result, so ConfirmRegisterModule.hash runs once per component.
    this.hashProvider = DoubleCheck.provider(ConfirmRegisterModule_HashFactory.create(confirmRegisterModuleParam, registerActivityProvider));
    this.viewModelFactoryProvider = DoubleCheck.provider(ConfirmRegisterModule_ViewModelFactoryFactory.create(confirmRegisterModuleParam, userPreferencesProvider, getConfirmRepositoryProvider, hashProvider));
    // The first getViewModel or inject call triggers the full chain: hash, then view model
    // factory, then view model. Later calls return the cached instance.
    this.viewModelProvider = DoubleCheck.provider(ConfirmRegisterModule_ViewModelFactory.create(confirmRegisterModuleParam, registerActivityProvider, viewModelFactoryProvider));
  }

  @Override
  public void inject(ConfirmRegisterActivity confirmRegisterActivity) {
    injectConfirmRegisterActivity(confirmRegisterActivity);
  }

  @Override
  public ConfirmRegisterViewModel getViewModel() {
    return viewModelProvider.get();
  }

  private ConfirmRegisterActivity injectConfirmRegisterActivity(ConfirmRegisterActivity instance) {
    // Assigns the activity's viewModel field through the static helper rather than building a
    // MembersInjector.
    ConfirmRegisterActivity_MembersInjector.injectViewModel(instance, viewModelProvider.get());
    return instance;
  }

  private static final class Factory implements ConfirmRegisterComponent.Factory {
    @Override
    public ConfirmRegisterComponent create(ConfirmApiComponent confirmApiComponent,
        ConfirmRegisterActivity confirmRegisterActivity, UserPreferences userPreferences) {
      // Null arguments fail here with a NullPointerException before any provider is created.
      Preconditions.checkNotNull(confirmApiComponent);
      Preconditions.checkNotNull(confirmRegisterActivity);
      Preconditions.checkNotNull(userPreferences);
      // Each component receives its own new ConfirmRegisterModule.
      return new DaggerConfirmRegisterComponent(new ConfirmRegisterModule(), confirmApiComponent, confirmRegisterActivity, userPreferences);
    }
  }

  /**
   * Adapts ConfirmApiComponent.getConfirmRepository to the Provider interface.
   */
  private static final class com_cyvavan_app_features_register_confirm_api_dependency_ConfirmApiComponent_getConfirmRepository implements Provider<ConfirmRepository> {
    private final ConfirmApiComponent confirmApiComponent;

    com_cyvavan_app_features_register_confirm_api_dependency_ConfirmApiComponent_getConfirmRepository(
        ConfirmApiComponent confirmApiComponent) {
      this.confirmApiComponent = confirmApiComponent;
    }

    @Override
    public ConfirmRepository get() {
      // Throws a NullPointerException if the API component returns a null repository.
      return Preconditions.checkNotNullFromComponent(confirmApiComponent.getConfirmRepository());
    }
  }
}
