/*
 * Wires the customer support screen. A static factory takes the activity and builds a fresh
 * CustomerSupportModule, and initialize then links one provider per binding: the view model
 * depends on a factory, which depends on an email string, which depends on the activity. inject
 * reads the view model, adapter and decoration manager providers and writes their values into the
 * activity through the static setters of CustomerSupportActivity_MembersInjector. Every binding
 * except the activity is wrapped in DoubleCheck, so within one component each value is made once
 * and reused on later injects.
 */
package com.cyvavan.app.features.customersupport.dependency;

import com.cyvavan.app.core.list.decoration.ItemDecorationManager;
import com.cyvavan.app.features.customersupport.CustomerSupportActivity;
import com.cyvavan.app.features.customersupport.CustomerSupportActivity_MembersInjector;
import com.cyvavan.app.features.customersupport.CustomerSupportViewModel;
import com.cyvavan.app.features.customersupport.list.CustomerSupportAdapter;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerCustomerSupportComponent implements CustomerSupportComponent {
  private Provider<String> email$app_tachocloudReleaseProvider;

  private Provider<CustomerSupportViewModel.Factory> factory$app_tachocloudReleaseProvider;

  private Provider<CustomerSupportViewModel> viewModel$app_tachocloudReleaseProvider;

  private Provider<CustomerSupportAdapter> adapter$app_tachocloudReleaseProvider;

  private Provider<ItemDecorationManager> itemDecorationManager$app_tachocloudReleaseProvider;

  private Provider<CustomerSupportActivity> activityProvider;

  /**
   * The constructor is private, so factory().create is the only way to build a component.
   */
  private DaggerCustomerSupportComponent(CustomerSupportModule module, CustomerSupportActivity activity) {
    initialize(module, activity);
  }

  public static CustomerSupportComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(final CustomerSupportModule module, final CustomerSupportActivity activity) {
    // This must come first, because the email and view model factories capture this field's
    // current value when they are created, and a still-null provider would fail once they are
    // resolved.
    this.activityProvider = InstanceFactory.create(activity);
    this.email$app_tachocloudReleaseProvider = DoubleCheck.provider(CustomerSupportModule_Email$app_tachocloudReleaseFactory.create(module, activityProvider));
    this.factory$app_tachocloudReleaseProvider = DoubleCheck.provider(CustomerSupportModule_Factory$app_tachocloudReleaseFactory.create(module, email$app_tachocloudReleaseProvider));
    this.viewModel$app_tachocloudReleaseProvider = DoubleCheck.provider(CustomerSupportModule_ViewModel$app_tachocloudReleaseFactory.create(module, activityProvider, factory$app_tachocloudReleaseProvider));
    this.adapter$app_tachocloudReleaseProvider = DoubleCheck.provider(CustomerSupportModule_Adapter$app_tachocloudReleaseFactory.create(module));
    this.itemDecorationManager$app_tachocloudReleaseProvider = DoubleCheck.provider(CustomerSupportModule_ItemDecorationManager$app_tachocloudReleaseFactory.create(module));
  }

  @Override
  public void inject(CustomerSupportActivity activity) {
    injectCustomerSupportActivity(activity);
  }

  /**
   * Each get on a DoubleCheck provider returns the instance made on the first call, so injecting
   * twice hands over the same view model, adapter and manager.
   */
  private CustomerSupportActivity injectCustomerSupportActivity(CustomerSupportActivity instance) {
    CustomerSupportActivity_MembersInjector.injectViewModel(instance, viewModel$app_tachocloudReleaseProvider.get());
    CustomerSupportActivity_MembersInjector.injectAdapter(instance, adapter$app_tachocloudReleaseProvider.get());
    CustomerSupportActivity_MembersInjector.injectItemDecorationManager(instance, itemDecorationManager$app_tachocloudReleaseProvider.get());
    return instance;
  }

  private static final class Factory implements CustomerSupportComponent.Factory {
    @Override
    public CustomerSupportComponent create(CustomerSupportActivity activity) {
      // Rejects a null activity before any provider is built.
      Preconditions.checkNotNull(activity);
      return new DaggerCustomerSupportComponent(new CustomerSupportModule(), activity);
    }
  }
}
