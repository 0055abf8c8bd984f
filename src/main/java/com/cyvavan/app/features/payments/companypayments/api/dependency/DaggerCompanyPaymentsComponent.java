/*
 * Builds the object graph for one CompanyPaymentsActivity and injects its viewModel.
 * Factory.create takes a RetrofitProvider, UserPreferences and the activity, and it makes new
 * CompanyPaymentsModule and CompanyPaymentsApiModule instances. initialize links the providers in
 * dependency order: Retrofit, service, repository, preferences, view model factory, activity, then
 * view model. Objects are built on the first inject call, and the cached providers give one
 * service, repository, Factory and view model per component. The repository chain uses this
 * component's own providers rather than reading from DaggerCompanyPaymentsApiComponent.
 */
package com.cyvavan.app.features.payments.companypayments.api.dependency;

import retrofit2.Retrofit;

import app.network.RetrofitProvider;
import app.preferences.UserPreferences;

import com.cyvavan.app.features.payments.companypayments.CompanyPaymentsActivity;
import com.cyvavan.app.features.payments.companypayments.CompanyPaymentsActivity_MembersInjector;
import com.cyvavan.app.features.payments.companypayments.CompanyPaymentsViewModel;
import com.cyvavan.app.features.payments.companypayments.api.repository.CompanyPaymentsRepository;
import com.cyvavan.app.features.payments.companypayments.api.services.CompanyPaymentsService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCompanyPaymentsComponent implements CompanyPaymentsComponent {
  private Provider<Retrofit> provideCoroutineRetrofitProvider;

  private Provider<CompanyPaymentsService> paymentService$app_tachocloudReleaseProvider;

  private Provider<CompanyPaymentsRepository> paymentRepository$app_tachocloudReleaseProvider;

  private Provider<UserPreferences> userPreferencesProvider;

  private Provider<CompanyPaymentsViewModel.Factory> companyPaymentsViewModelFactoryProvider;

  private Provider<CompanyPaymentsActivity> activityProvider;

  private Provider<CompanyPaymentsViewModel> viewModel$app_tachocloudReleaseProvider;

  private final DaggerCompanyPaymentsComponent companyPaymentsComponent = this;

  private DaggerCompanyPaymentsComponent(
      CompanyPaymentsModule companyPaymentsModuleParam,
      CompanyPaymentsApiModule companyPaymentsApiModuleParam,
      RetrofitProvider networkComponentParam, UserPreferences preferencesComponentParam,
      CompanyPaymentsActivity activityParam) {

    initialize(companyPaymentsModuleParam, companyPaymentsApiModuleParam, networkComponentParam, preferencesComponentParam, activityParam);

  }

  public static CompanyPaymentsComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(final CompanyPaymentsModule companyPaymentsModuleParam,
      final CompanyPaymentsApiModule companyPaymentsApiModuleParam,
      final RetrofitProvider networkComponentParam,
      final UserPreferences preferencesComponentParam,
      final CompanyPaymentsActivity activityParam) {
    // Each later provider captures the one before it at create time, so the lines below must keep
    // this order or a factory would receive null.
    this.provideCoroutineRetrofitProvider = new com_cyvavan_app_dagger_network_NetworkComponent_provideCoroutineRetrofit(networkComponentParam);
    this.paymentService$app_tachocloudReleaseProvider = DoubleCheck.provider(CompanyPaymentsApiModule_PaymentService$app_tachocloudReleaseFactory.create(companyPaymentsApiModuleParam, provideCoroutineRetrofitProvider));
    this.paymentRepository$app_tachocloudReleaseProvider = DoubleCheck.provider(CompanyPaymentsApiModule_PaymentRepository$app_tachocloudReleaseFactory.create(companyPaymentsApiModuleParam, paymentService$app_tachocloudReleaseProvider));
    // Wraps the given preferences so every request returns that same object. Unlike the
    // module-backed providers, it needs no caching wrapper.
    this.userPreferencesProvider = InstanceFactory.create(preferencesComponentParam);
    // Cached, so the view model provider and any repeat request share one Factory built from the
    // cached repository.
    this.companyPaymentsViewModelFactoryProvider = DoubleCheck.provider(CompanyPaymentsModule_CompanyPaymentsViewModelFactoryFactory.create(companyPaymentsModuleParam, paymentRepository$app_tachocloudReleaseProvider, userPreferencesProvider));
    this.activityProvider = InstanceFactory.create(activityParam);
    // Cached as well, so the first view model made is the only one this component hands out.
    this.viewModel$app_tachocloudReleaseProvider = DoubleCheck.provider(CompanyPaymentsModule_ViewModel$app_tachocloudReleaseFactory.create(companyPaymentsModuleParam, activityProvider, companyPaymentsViewModelFactoryProvider));
  }

  @Override
  public void inject(CompanyPaymentsActivity companyPaymentsActivity) {
    // Calling inject again, even with a different activity, assigns the view model already cached
    // for the activity passed to create.
    injectCompanyPaymentsActivity(companyPaymentsActivity);
  }

  private CompanyPaymentsActivity injectCompanyPaymentsActivity(
      CompanyPaymentsActivity instance) {
    // The first call triggers the whole chain: Retrofit fetch, service, repository, Factory, then
    // the view model. Later calls reuse the cached view model.
    CompanyPaymentsActivity_MembersInjector.injectViewModel(instance, viewModel$app_tachocloudReleaseProvider.get());
    return instance;
  }

  /**
   * Same adapter as in the API component, but a separate class, so each component reads Retrofit
   * through its own RetrofitProvider.
   */
  private static final class com_cyvavan_app_dagger_network_NetworkComponent_provideCoroutineRetrofit implements Provider<Retrofit> {
    private final RetrofitProvider networkComponent;

    com_cyvavan_app_dagger_network_NetworkComponent_provideCoroutineRetrofit(
        RetrofitProvider networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public Retrofit get() {
      // Reads provideCoroutineRetrofit, and a null result throws here. The cached service means this
      // runs at most once per component when it succeeds.
      return Preconditions.checkNotNullFromComponent(networkComponent.provideCoroutineRetrofit());
    }
  }

  /**
   * The only way to build this component. It takes no modules from the caller and always
   * constructs fresh ones.
   */
  private static final class Factory implements CompanyPaymentsComponent.Factory {
    @Override
    public CompanyPaymentsComponent create(RetrofitProvider networkComponent,
        UserPreferences preferencesComponent, CompanyPaymentsActivity activity) {
      // All three arguments are checked before any module is created, so a null fails with
      // NullPointerException and no component is built.
      Preconditions.checkNotNull(networkComponent);
      Preconditions.checkNotNull(preferencesComponent);
      Preconditions.checkNotNull(activity);
      // Fresh modules each time, so two components made by this factory share no module instance
      // and no cached providers.
      return new DaggerCompanyPaymentsComponent(new CompanyPaymentsModule(), new CompanyPaymentsApiModule(), networkComponent, preferencesComponent, activity);
    }
  }
}
