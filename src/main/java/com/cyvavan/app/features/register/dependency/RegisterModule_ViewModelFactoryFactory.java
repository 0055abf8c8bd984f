/*
 * Turns a RegisterRepository into a RegisterViewModel.Factory through
 * RegisterModule.viewModelFactory. RegisterModule_ViewModelFactory then uses that factory to build
 * the view model.
 */
package com.cyvavan.app.features.register.dependency;

import com.cyvavan.app.features.register.api.repository.RegisterRepository;
import com.cyvavan.app.features.register.ui.RegisterViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegisterModule_ViewModelFactoryFactory implements Factory<RegisterViewModel.Factory> {
  private final RegisterModule module;

  private final Provider<RegisterRepository> registerRepositoryProvider;

  public RegisterModule_ViewModelFactoryFactory(RegisterModule module,
      Provider<RegisterRepository> registerRepositoryProvider) {
    this.module = module;
    this.registerRepositoryProvider = registerRepositoryProvider;
  }

  @Override
  public RegisterViewModel.Factory get() {
    // Fetches the repository on each get. Under the component's DoubleCheck wrapper this happens
    // only on first use.
    return viewModelFactory(module, registerRepositoryProvider.get());
  }

  public static RegisterModule_ViewModelFactoryFactory create(RegisterModule module,
      Provider<RegisterRepository> registerRepositoryProvider) {
    return new RegisterModule_ViewModelFactoryFactory(module, registerRepositoryProvider);
  }

  public static RegisterViewModel.Factory viewModelFactory(RegisterModule instance,
      RegisterRepository repository) {
    // Throws a NullPointerException if the module returns a null factory, so null never reaches
    // the view model step.
    return Preconditions.checkNotNullFromProvides(instance.viewModelFactory(repository));
  }
}
