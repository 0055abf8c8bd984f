/*
 * Produces a PersonDataRepository by passing a PersonDataService to the PersonApiModule's provider
 * method. get resolves the service from its provider on each call and delegates to the static
 * method. DaggerPersonApiComponent reaches this class through create and wraps it in DoubleCheck.
 */
package com.cyvavan.app.features.persondata.api.dependency;

import com.cyvavan.app.features.persondata.api.repository.PersonDataRepository;
import com.cyvavan.app.features.persondata.api.services.PersonDataService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PersonApiModule_PersonDataRepository$app_tachocloudReleaseFactory implements Factory<PersonDataRepository> {
  private final PersonApiModule module;

  private final Provider<PersonDataService> personDataServiceProvider;

  public PersonApiModule_PersonDataRepository$app_tachocloudReleaseFactory(PersonApiModule module,
      Provider<PersonDataService> personDataServiceProvider) {
    this.module = module;
    this.personDataServiceProvider = personDataServiceProvider;
  }

  @Override
  public PersonDataRepository get() {
    // No caching here: every get asks for the service and builds a new repository unless the
    // caller wraps this factory.
    return personDataRepository$app_tachocloudRelease(module, personDataServiceProvider.get());
  }

  public static PersonApiModule_PersonDataRepository$app_tachocloudReleaseFactory create(
      PersonApiModule module, Provider<PersonDataService> personDataServiceProvider) {
    return new PersonApiModule_PersonDataRepository$app_tachocloudReleaseFactory(module, personDataServiceProvider);
  }

  public static PersonDataRepository personDataRepository$app_tachocloudRelease(PersonApiModule instance,
      PersonDataService personDataService) {
    // A null result from the module method becomes a NullPointerException here rather than being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.personDataRepository$app_tachocloudRelease(personDataService));
  }
}
