/*
 * Sets the paymentsRouter field of a PersonDataFormFragment. injectMembers asks the held provider
 * for a router each time it runs and hands it to the static injectPaymentsRouter, which
 * DaggerPersonDataComponent also calls directly with its own cached router.
 */
package com.cyvavan.app.features.persondata;

import com.cyvavan.app.features.payments.PaymentsRouter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonDataFormFragment_MembersInjector implements MembersInjector<PersonDataFormFragment> {
  private final Provider<PaymentsRouter> paymentsRouterProvider;

  public PersonDataFormFragment_MembersInjector(Provider<PaymentsRouter> paymentsRouterProvider) {
    this.paymentsRouterProvider = paymentsRouterProvider;
  }

  public static MembersInjector<PersonDataFormFragment> create(
      Provider<PaymentsRouter> paymentsRouterProvider) {
    return new PersonDataFormFragment_MembersInjector(paymentsRouterProvider);
  }

  @Override
  public void injectMembers(PersonDataFormFragment instance) {
    injectPaymentsRouter(instance, paymentsRouterProvider.get());
  }

  public static void injectPaymentsRouter(PersonDataFormFragment instance,
      PaymentsRouter paymentsRouter) {
    // Plain field write: any earlier value is replaced, and no null check is made at this point.
    instance.paymentsRouter = paymentsRouter;
  }
}
