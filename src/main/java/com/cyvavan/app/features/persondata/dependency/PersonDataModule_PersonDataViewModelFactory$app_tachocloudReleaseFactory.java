/*
 * Produces a PersonDataViewModel.Factory from a PersonDataRepository and UserPreferences through
 * the PersonDataModule's provider method. It sits between the repository, fetched from
 * PersonApiComponent, and the view model provider that consumes its output.
 * DaggerPersonDataComponent caches its result, so the repository is requested only once per
 * component.
 */
package com.cyvavan.app.features.persondata.dependency;

import com.cyvavan.app.features.persondata.PersonDataViewModel;
import com.cyvavan.app.features.persondata.api.repository.PersonDataRepository;

import app.preferences.UserPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonDataModule_PersonDataViewModelFactory$app_tachocloudReleaseFactory implements Factory<PersonDataViewModel.Factory> {
  private final PersonDataModule module;

  private final Provider<PersonDataRepository> personDataRepositoryProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  public PersonDataModule_PersonDataViewModelFactory$app_tachocloudReleaseFactory(
      PersonDataModule module, Provider<PersonDataRepository> personDataRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.module = module;
    this.personDataRepositoryProvider = personDataRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public PersonDataViewModel.Factory get() {
    // The repository is resolved before the preferences; with the component's wiring, that means a
    // call into PersonApiComponent followed by a read of the fixed preferences instance.
    return personDataViewModelFactory$app_tachocloudRelease(module, personDataRepositoryProvider.get(), userPreferencesProvider.get());
  }

  public static PersonDataModule_PersonDataViewModelFactory$app_tachocloudReleaseFactory create(
      PersonDataModule module, Provider<PersonDataRepository> personDataRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new PersonDataModule_PersonDataViewModelFactory$app_tachocloudReleaseFactory(module, personDataRepositoryProvider, userPreferencesProvider);
  }

  public static PersonDataViewModel.Factory personDataViewModelFactory$app_tachocloudRelease(
      PersonDataModule instance, PersonDataRepository personDataRepository,
      UserPreferences userPreferences) {
    // If the module method returns null, a NullPointerException is thrown here rather than passing
    // null on to the view model provider.
    return Preconditions.checkNotNullFromProvides(instance.personDataViewModelFactory$app_tachocloudRelease(personDataRepository, userPreferences));
  }
}
