/*
 * Wires the person data screen: a PersonDataActivity gets its PersonDataViewModel and a
 * PersonDataFormFragment gets its PaymentsRouter. Factory.create takes the activity,
 * UserPreferences and a PersonApiComponent, which supplies the repository. initialize builds two
 * provider chains: repository plus preferences to the view model factory and then the view model,
 * and preferences to the router. The last three are held in DoubleCheck, so the activity, the
 * fragment and the getters share one view model and one router per component.
 */
package com.cyvavan.app.features.persondata.dependency;

import com.cyvavan.app.features.payments.PaymentsRouter;
import com.cyvavan.app.features.persondata.PersonDataActivity;
import com.cyvavan.app.features.persondata.PersonDataActivity_MembersInjector;
import com.cyvavan.app.features.persondata.PersonDataFormFragment;
import com.cyvavan.app.features.persondata.PersonDataFormFragment_MembersInjector;
import com.cyvavan.app.features.persondata.PersonDataViewModel;
import com.cyvavan.app.features.persondata.api.dependency.PersonApiComponent;
import com.cyvavan.app.features.persondata.api.repository.PersonDataRepository;

import app.preferences.UserPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPersonDataComponent implements PersonDataComponent {
  private final DaggerPersonDataComponent personDataComponent = this;

  private Provider<PersonDataActivity> personDataActivityProvider;

  private Provider<PersonDataRepository> getPersonDataRepositoryProvider;

  private Provider<UserPreferences> userPreferencesProvider;

  private Provider<PersonDataViewModel.Factory> personDataViewModelFactory$app_tachocloudReleaseProvider;

  private Provider<PersonDataViewModel> personDataViewModel$app_tachocloudReleaseProvider;

  private Provider<PaymentsRouter> paymentsRoutes$app_tachocloudReleaseProvider;

  private DaggerPersonDataComponent(PersonDataModule personDataModuleParam,
      PersonApiComponent personApiComponentParam, UserPreferences userPreferencesParam,
      PersonDataActivity personDataActivityParam) {

    initialize(personDataModuleParam, personApiComponentParam, userPreferencesParam, personDataActivityParam);

  }

  public static PersonDataComponent.Factory factory() {
    return new Factory();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final PersonDataModule personDataModuleParam,
      final PersonApiComponent personApiComponentParam,
      final UserPreferences userPreferencesParam,
      final PersonDataActivity personDataActivityParam) {
    // The activity and preferences passed to the factory are wrapped as fixed-value providers, so
    // every consumer gets these exact instances.
    this.personDataActivityProvider = InstanceFactory.create(personDataActivityParam);
    // The repository is fetched from the other component on demand; nothing is read from it until
    // the view model factory is first built.
    this.getPersonDataRepositoryProvider = new PersonApiComponentPersonDataRepositoryProvider(personApiComponentParam);
    this.userPreferencesProvider = InstanceFactory.create(userPreferencesParam);
    // Order matters: this line reads getPersonDataRepositoryProvider and userPreferencesProvider,
    // and the next line reads this field, so both inputs must already be set.
    this.personDataViewModelFactory$app_tachocloudReleaseProvider = DoubleCheck.provider(PersonDataModule_PersonDataViewModelFactory$app_tachocloudReleaseFactory.create(personDataModuleParam, getPersonDataRepositoryProvider, userPreferencesProvider));
    // The view model needs both the activity and the view model factory; because this provider is
    // cached, repeated get calls return one view model.
    this.personDataViewModel$app_tachocloudReleaseProvider = DoubleCheck.provider(PersonDataModule_PersonDataViewModel$app_tachocloudReleaseFactory.create(personDataModuleParam, personDataActivityProvider, personDataViewModelFactory$app_tachocloudReleaseProvider));
    // The router depends only on preferences, so it is built without touching the repository or
    // the view model.
    this.paymentsRoutes$app_tachocloudReleaseProvider = DoubleCheck.provider(PersonDataModule_PaymentsRoutes$app_tachocloudReleaseFactory.create(personDataModuleParam, userPreferencesProvider));
  }

  private PersonDataActivity injectPersonDataActivity(PersonDataActivity instance) {
    // Resolving the view model here may run the whole chain on first use: the repository from
    // PersonApiComponent, then the view model factory, then the view model.
    PersonDataActivity_MembersInjector.injectViewModel(instance, personDataViewModel$app_tachocloudReleaseProvider.get());

    return instance;
  }

  private PersonDataFormFragment injectPersonDataFormFragment(PersonDataFormFragment instance) {
    // Uses the same cached router that getPaymentsRouter returns.
    PersonDataFormFragment_MembersInjector.injectPaymentsRouter(instance, paymentsRoutes$app_tachocloudReleaseProvider.get());

    return instance;
  }

  @Override
  public PaymentsRouter getPaymentsRouter() {
    return paymentsRoutes$app_tachocloudReleaseProvider.get();
  }

  @Override
  public PersonDataViewModel getPersonDataViewModel() {
    return personDataViewModel$app_tachocloudReleaseProvider.get();
  }

  @Override
  public void inject(PersonDataActivity personDataActivity) {
    injectPersonDataActivity(personDataActivity);
  }

  @Override
  public void inject(PersonDataFormFragment personDataFormFragment) {
    injectPersonDataFormFragment(personDataFormFragment);
  }

  private static final class Factory implements PersonDataComponent.Factory {
    @Override
    public PersonDataComponent create(PersonApiComponent personApiComponent,
        UserPreferences userPreferences, PersonDataActivity personDataActivity) {
      // All three inputs are required; a null argument throws NullPointerException before any
      // module or provider is created.
      Preconditions.checkNotNull(personApiComponent);
      Preconditions.checkNotNull(userPreferences);
      Preconditions.checkNotNull(personDataActivity);
      // A new PersonDataModule is made for each component, so modules are not shared between
      // components.
      return new DaggerPersonDataComponent(new PersonDataModule(), personApiComponent, userPreferences, personDataActivity);
    }
  }

  private static final class PersonApiComponentPersonDataRepositoryProvider implements Provider<PersonDataRepository> {
    private final PersonApiComponent personApiComponent;

    PersonApiComponentPersonDataRepositoryProvider(PersonApiComponent personApiComponent) {
      this.personApiComponent = personApiComponent;
    }

    @Override
    public PersonDataRepository get() {
      // No caching here: each call goes back to PersonApiComponent, and a null repository becomes
      // a NullPointerException.
      return Preconditions.checkNotNullFromComponent(personApiComponent.getPersonDataRepository());
    }
  }
}
