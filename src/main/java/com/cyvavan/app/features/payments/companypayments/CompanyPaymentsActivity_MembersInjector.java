/*
 * Sets the viewModel field of a CompanyPaymentsActivity, either from the stored provider on each
 * injectMembers call or directly through the static injectViewModel, which
 * DaggerCompanyPaymentsComponent calls with its cached view model.
 */
package com.cyvavan.app.features.payments.companypayments;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompanyPaymentsActivity_MembersInjector implements MembersInjector<CompanyPaymentsActivity> {
  private final Provider<CompanyPaymentsViewModel> viewModelProvider;

  public CompanyPaymentsActivity_MembersInjector(Provider<CompanyPaymentsViewModel> viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<CompanyPaymentsActivity> create(
      Provider<CompanyPaymentsViewModel> viewModelProvider) {
    return new CompanyPaymentsActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(CompanyPaymentsActivity instance) {
    // The provider is asked again on every call, so whether two injections get one object depends
    // on the provider supplied.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(CompanyPaymentsActivity instance,
      CompanyPaymentsViewModel viewModel) {
    // The field is written directly, so a null argument is stored as is.
    instance.viewModel = viewModel;
  }
}
