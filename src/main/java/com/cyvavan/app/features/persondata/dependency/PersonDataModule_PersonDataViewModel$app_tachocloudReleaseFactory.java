/*
 * Produces a PersonDataViewModel from a PersonDataActivity and a PersonDataViewModel.Factory by
 * handing both to the PersonDataModule's provider method. get reads both providers at call time
 * and delegates to the static method. The component supplies the activity as a fixed instance and
 * the factory as a cached one.
 */
package com.cyvavan.app.features.persondata.dependency;

import com.cyvavan.app.features.persondata.PersonDataActivity;
import com.cyvavan.app.features.persondata.PersonDataViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonDataModule_PersonDataViewModel$app_tachocloudReleaseFactory implements Factory<PersonDataViewModel> {
  private final PersonDataModule module;

  private final Provider<PersonDataActivity> personDataActivityProvider;

  private final Provider<PersonDataViewModel.Factory> factoryProvider;

  public PersonDataModule_PersonDataViewModel$app_tachocloudReleaseFactory(
      PersonDataModule module, Provider<PersonDataActivity> personDataActivityProvider,
      Provider<PersonDataViewModel.Factory> factoryProvider) {
    this.module = module;
    this.personDataActivityProvider = personDataActivityProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public PersonDataViewModel get() {
    // Arguments are evaluated left to right, so the activity is fetched before the factory;
    // fetching the factory may first build the repository through PersonApiComponent.
    return personDataViewModel$app_tachocloudRelease(module, personDataActivityProvider.get(), factoryProvider.get());
  }

  public static PersonDataModule_PersonDataViewModel$app_tachocloudReleaseFactory create(
      PersonDataModule module, Provider<PersonDataActivity> personDataActivityProvider,
      Provider<PersonDataViewModel.Factory> factoryProvider) {
    return new PersonDataModule_PersonDataViewModel$app_tachocloudReleaseFactory(module, personDataActivityProvider, factoryProvider);
  }

  public static PersonDataViewModel personDataViewModel$app_tachocloudRelease(
      PersonDataModule instance, PersonDataActivity personDataActivity,
      PersonDataViewModel.Factory factory) {
    // Null from the module is rejected with NullPointerException, so PersonDataActivity never
    // receives a null view model through this path.
    return Preconditions.checkNotNullFromProvides(instance.personDataViewModel$app_tachocloudRelease(personDataActivity, factory));
  }
}
