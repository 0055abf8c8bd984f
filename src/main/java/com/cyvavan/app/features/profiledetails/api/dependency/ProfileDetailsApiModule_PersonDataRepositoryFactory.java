/*
 * Produces a PersonDataRepository by asking its provider for a PersonDataService and passing it to
 * ProfileDetailsApiModule.personDataRepository. get resolves the service at call time, so each
 * call reaches the module again. Caching is left to the DoubleCheck wrapper that
 * DaggerProfileDetailsApiComponent puts around this factory.
 */
package com.cyvavan.app.features.profiledetails.api.dependency;

import com.cyvavan.app.features.persondata.api.repository.PersonDataRepository;
import com.cyvavan.app.features.persondata.api.services.PersonDataService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileDetailsApiModule_PersonDataRepositoryFactory implements Factory<PersonDataRepository> {
  private final ProfileDetailsApiModule module;

  private final Provider<PersonDataService> personDataServiceProvider;

  public ProfileDetailsApiModule_PersonDataRepositoryFactory(ProfileDetailsApiModule module,
      Provider<PersonDataService> personDataServiceProvider) {
    this.module = module;
    this.personDataServiceProvider = personDataServiceProvider;
  }

  @Override
  public PersonDataRepository get() {
    return personDataRepository(module, personDataServiceProvider.get());
  }

  public static ProfileDetailsApiModule_PersonDataRepositoryFactory create(
      ProfileDetailsApiModule module,
      Provider<PersonDataService> personDataServiceProvider) {
    return new ProfileDetailsApiModule_PersonDataRepositoryFactory(module, personDataServiceProvider);
  }

  public static PersonDataRepository personDataRepository(ProfileDetailsApiModule module,
      PersonDataService personDataService) {
    // A null return from the module method becomes a NullPointerException here instead of reaching
    // callers.
    return Preconditions.checkNotNullFromProvides(module.personDataRepository(personDataService));
  }
}
