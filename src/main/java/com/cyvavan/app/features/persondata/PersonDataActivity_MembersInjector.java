/*
 * Sets the viewModel field of a PersonDataActivity, either through injectMembers, which pulls a
 * fresh value from the held provider on every call, or through the static injectViewModel, which a
 * component can call with a value it has already resolved.
 */
package com.cyvavan.app.features.persondata;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonDataActivity_MembersInjector implements MembersInjector<PersonDataActivity> {
  private final Provider<PersonDataViewModel> viewModelProvider;

  public PersonDataActivity_MembersInjector(Provider<PersonDataViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<PersonDataActivity> create(
      Provider<PersonDataViewModel> viewModelProvider) {
    return new PersonDataActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(PersonDataActivity instance) {
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(PersonDataActivity instance, PersonDataViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
