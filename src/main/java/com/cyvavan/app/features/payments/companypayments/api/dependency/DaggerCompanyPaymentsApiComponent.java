/*
 * Wires a chain of Retrofit, then service, then repository from a RetrofitProvider and a
 * CompanyPaymentsApiModule. The Builder collects both inputs, makes a default module when none was
 * set, and fails when the RetrofitProvider is missing. The constructor links the providers once in
 * initialize. Nothing is fetched at construction: the first getCompanyPaymentsRepository call
 * pulls Retrofit, builds the service and then the repository.
 */
package com.cyvavan.app.features.payments.companypayments.api.dependency;

import retrofit2.Retrofit;

import app.network.RetrofitProvider;

import com.cyvavan.app.features.payments.companypayments.api.repository.CompanyPaymentsRepository;
import com.cyvavan.app.features.payments.companypayments.api.services.CompanyPaymentsService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes only the repository. The service and repository are each held once per component
 * instance, and the Retrofit comes from the supplied RetrofitProvider.
 */
public final class DaggerCompanyPaymentsApiComponent implements CompanyPaymentsApiComponent {
  private Provider<Retrofit> provideCoroutineRetrofitProvider;

  private Provider<CompanyPaymentsService> paymentService$app_tachocloudReleaseProvider;

  private Provider<CompanyPaymentsRepository> paymentRepository$app_tachocloudReleaseProvider;

  private final DaggerCompanyPaymentsApiComponent companyPaymentsApiComponent = this;

  private DaggerCompanyPaymentsApiComponent(CompanyPaymentsApiModule companyPaymentsApiModuleParam,
      RetrofitProvider networkComponentParam) {

    initialize(companyPaymentsApiModuleParam, networkComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final CompanyPaymentsApiModule companyPaymentsApiModuleParam,
      final RetrofitProvider networkComponentParam) {
    // Must be assigned before the service provider, because the service factory captures this
    // field's value at create time. If it were still unset, null would be captured.
    this.provideCoroutineRetrofitProvider = new com_cyvavan_app_dagger_network_NetworkComponent_provideCoroutineRetrofit(networkComponentParam);
    this.paymentService$app_tachocloudReleaseProvider = DoubleCheck.provider(CompanyPaymentsApiModule_PaymentService$app_tachocloudReleaseFactory.create(companyPaymentsApiModuleParam, provideCoroutineRetrofitProvider));
    // Comes after the service provider for the same reason: the repository factory keeps the
    // reference it receives here, so swapping these two lines would hand it null.
    this.paymentRepository$app_tachocloudReleaseProvider = DoubleCheck.provider(CompanyPaymentsApiModule_PaymentRepository$app_tachocloudReleaseFactory.create(companyPaymentsApiModuleParam, paymentService$app_tachocloudReleaseProvider));
  }

  @Override
  public CompanyPaymentsRepository getCompanyPaymentsRepository() {
    // Every call on one component returns the same repository. If building it throws, nothing is
    // cached and the next call tries again.
    return paymentRepository$app_tachocloudReleaseProvider.get();
  }

  /**
   * Each build() makes a new component with its own cached service and repository. Calling build()
   * twice on one builder reuses the same module and RetrofitProvider.
   */
  public static final class Builder {
    private CompanyPaymentsApiModule companyPaymentsApiModule;

    private RetrofitProvider networkComponent;

    private Builder() {
    }

    public Builder companyPaymentsApiModule(CompanyPaymentsApiModule companyPaymentsApiModule) {
      // A null argument throws NullPointerException here, at the setter, rather than at build().
      this.companyPaymentsApiModule = Preconditions.checkNotNull(companyPaymentsApiModule);
      return this;
    }

    public Builder networkComponent(RetrofitProvider networkComponent) {
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }

    public CompanyPaymentsApiComponent build() {
      // An unset module is replaced by a new CompanyPaymentsApiModule, so the module is optional
      // while the RetrofitProvider is required.
      if (companyPaymentsApiModule == null) {
        this.companyPaymentsApiModule = new CompanyPaymentsApiModule();
      }
      // Throws IllegalStateException naming RetrofitProvider when networkComponent was never set.
      Preconditions.checkBuilderRequirement(networkComponent, RetrofitProvider.class);
      return new DaggerCompanyPaymentsApiComponent(companyPaymentsApiModule, networkComponent);
    }
  }

  /**
   * Adapts RetrofitProvider to Provider<Retrofit> so the service factory can take Retrofit like
   * any other dependency.
   */
  private static final class com_cyvavan_app_dagger_network_NetworkComponent_provideCoroutineRetrofit implements Provider<Retrofit> {
    private final RetrofitProvider networkComponent;

    com_cyvavan_app_dagger_network_NetworkComponent_provideCoroutineRetrofit(
        RetrofitProvider networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public Retrofit get() {
      // Reads provideCoroutineRetrofit, and a null result throws here. Because the service is cached,
      // this normally runs once per component.
      return Preconditions.checkNotNullFromComponent(networkComponent.provideCoroutineRetrofit());
    }
  }
}
