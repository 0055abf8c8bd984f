/*
 * Wires the registration screen from the register API component and the activity. initialize wraps
 * the activity as a fixed provider, adapts the API component's repository getter, and memoizes the
 * view model factory and the view model with DoubleCheck. inject and getViewModel both draw from
 * that one view model provider, so each component hands out one shared view model.
 */
package com.cyvavan.app.features.register.dependency;

import com.cyvavan.app.features.register.api.dependency.RegisterApiComponent;
import com.cyvavan.app.features.register.api.repository.RegisterRepository;
import com.cyvavan.app.features.register.ui.RegisterActivity;
import com.cyvavan.app.features.register.ui.RegisterActivity_MembersInjector;
import com.cyvavan.app.features.register.ui.RegisterViewModel;

import dagger.internal.InstanceFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRegisterComponent implements RegisterComponent {
  private final DaggerRegisterComponent registerComponent = this;

  private Provider<RegisterActivity> registerActivityProvider;

  private Provider<RegisterRepository> getRegisterRepositoryProvider;

  private Provider<RegisterViewModel.Factory> viewModelFactoryProvider;

  private Provider<RegisterViewModel> viewModelProvider;

  private DaggerRegisterComponent(RegisterModule registerModuleParam,
      RegisterApiComponent registerApiComponentParam,
      RegisterActivity registerActivityParam) {

    initialize(registerModuleParam, registerApiComponentParam, registerActivityParam);

  }

  public static RegisterComponent.Factory factory() {
    return new Factory();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final RegisterModule registerModuleParam,
      final RegisterApiComponent registerApiComponentParam,
      final RegisterActivity registerActivityParam) {
    // Each provider must be set before the following line passes it to create; otherwise a null
    // field would be captured.
    this.registerActivityProvider = InstanceFactory.create(registerActivityParam);
    // Calls RegisterApiComponent.getRegisterRepository on each get. It is read once, when the
    // memoized view model factory is first built.
    this.getRegisterRepositoryProvider = new com_cyvavan_app_features_register_api_dependency_RegisterApiComponent_getRegisterRepository(registerApiComponentParam);
    this.viewModelFactoryProvider = DoubleCheck.provider(RegisterModule_ViewModelFactoryFactory.create(registerModuleParam, getRegisterRepositoryProvider));
    // The first access builds the factory, which pulls the repository, and then builds the view
    // model with the activity.
    this.viewModelProvider = DoubleCheck.provider(RegisterModule_ViewModelFactory.create(registerModuleParam, registerActivityProvider, viewModelFactoryProvider));
  }

  @Override
  public void inject(RegisterActivity registerActivity) {
    injectRegisterActivity(registerActivity);
  }

  @Override
  public RegisterViewModel getViewModel() {
    // Returns the same instance that inject assigns, since both read the memoized provider.
    return viewModelProvider.get();
  }

  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    // Writes the activity's viewModel field directly through the static helper.
    RegisterActivity_MembersInjector.injectViewModel(instance, viewModelProvider.get());
    return instance;
  }

  private static final class Factory implements RegisterComponent.Factory {
    @Override
    public RegisterComponent create(RegisterApiComponent registerApiComponent,
        RegisterActivity registerActivity) {
      // Rejects null inputs with a NullPointerException before the component is constructed.
      Preconditions.checkNotNull(registerApiComponent);
      Preconditions.checkNotNull(registerActivity);
      // Each component receives its own new RegisterModule.
      return new DaggerRegisterComponent(new RegisterModule(), registerApiComponent, registerActivity);
    }
  }

  private static final class com_cyvavan_app_features_register_api_dependency_RegisterApiComponent_getRegisterRepository implements Provider<RegisterRepository> {
    private final RegisterApiComponent registerApiComponent;

    com_cyvavan_app_features_register_api_dependency_RegisterApiComponent_getRegisterRepository(
        RegisterApiComponent registerApiComponent) {
      this.registerApiComponent = registerApiComponent;
    }

    @Override
    public RegisterRepository get() {
      // Throws a NullPointerException if the API component returns a null repository.
      return Preconditions.checkNotNullFromComponent(registerApiComponent.getRegisterRepository());
    }
  }
}
