/*
 * Builds the object graph for one CompanyDetailsActivity and fills that activity's view model,
 * adapter and item decoration manager fields. factory().create(...) null-checks its four inputs
 * and passes them, with a new CompanyDetailsModule, to the constructor, whose initialize() links
 * the providers in dependency order. Languages flow from the raw array through the module into a
 * pair list. That list joins the countries and the API component's ICompanyDetailsProvider to
 * build the view model factory. The languages list, view model factory, adapter and decoration
 * manager are each cached per component by DoubleCheck, while the view model is requested from the
 * module on every inject call.
 */
package com.cyvavan.app.features.companydetails.dependency;

import com.cyvavan.app.core.list.decoration.ItemDecorationManager;
import com.cyvavan.app.features.companydetails.CompanyDetailsActivity;
import com.cyvavan.app.features.companydetails.CompanyDetailsActivity_MembersInjector;
import com.cyvavan.app.features.companydetails.CompanyDetailsViewModel;
import com.cyvavan.app.features.companydetails.api.dependecy.CompanyDetailsApiComponent;
import com.cyvavan.app.features.companydetails.api.providers.ICompanyDetailsProvider;
import com.cyvavan.app.features.companydetails.list.CompanyDetailsAdapter;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import kotlin.Pair;

public final class DaggerCompanyDetailsComponent implements CompanyDetailsComponent {
  /**
   * The module and activity are kept as fields because companyDetailsViewModel() calls the module
   * directly with this activity, bypassing any provider.
   */
  private final CompanyDetailsModule companyDetailsModule;

  private final CompanyDetailsActivity activity;

  private final DaggerCompanyDetailsComponent companyDetailsComponent = this;

  /**
   * Forwards to the API component on every get() with no caching at this level. Sharing depends on
   * the API component's own DoubleCheck.
   */
  private Provider<ICompanyDetailsProvider> getCompanyDetailsProvider;

  private Provider<List<Pair<String, String>>> countriesProvider;

  private Provider<String[]> languagesProvider;

  private Provider<CompanyDetailsActivity> activityProvider;

  private Provider<List<Pair<String, String>>> languages$app_tachocloudReleaseProvider;

  private Provider<CompanyDetailsViewModel.Factory> factory$app_tachocloudReleaseProvider;

  private Provider<CompanyDetailsAdapter> adapter$app_tachocloudReleaseProvider;

  private Provider<ItemDecorationManager> itemDecorationManager$app_tachocloudReleaseProvider;

  private DaggerCompanyDetailsComponent(CompanyDetailsModule companyDetailsModuleParam,
      CompanyDetailsApiComponent companyDetailsApiComponentParam,
      CompanyDetailsActivity companyDetailsActivityParam,
      List<Pair<String, String>> countriesParam, String[] languagesParam) {
    this.companyDetailsModule = companyDetailsModuleParam;
    this.activity = companyDetailsActivityParam;

    initialize(companyDetailsModuleParam, companyDetailsApiComponentParam, companyDetailsActivityParam, countriesParam, languagesParam);
  }

  /**
   * Calls the static module method directly, so each call asks the module for a view model again.
   * The factory argument is reused from its DoubleCheck provider.
   */
  private CompanyDetailsViewModel companyDetailsViewModel() {
    return CompanyDetailsModule_ViewModel$app_tachocloudReleaseFactory.viewModel$app_tachocloudRelease(companyDetailsModule, activity, factory$app_tachocloudReleaseProvider.get());
  }

  public static CompanyDetailsComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(final CompanyDetailsModule companyDetailsModuleParam,
      final CompanyDetailsApiComponent companyDetailsApiComponentParam,
      final CompanyDetailsActivity companyDetailsActivityParam,
      final List<Pair<String, String>> countriesParam, final String[] languagesParam) {
    // Raw inputs are wrapped first, so the languages and factory providers below receive non-null
    // fields.
    this.getCompanyDetailsProvider = new com_cyvavan_app_features_companydetails_api_dependecy_CompanyDetailsApiComponent_getCompanyDetailsProvider(companyDetailsApiComponentParam);
    this.countriesProvider = InstanceFactory.create(countriesParam);
    this.languagesProvider = InstanceFactory.create(languagesParam);
    this.activityProvider = InstanceFactory.create(companyDetailsActivityParam);
    // Converts the raw array using the activity. This line must come before the factory line,
    // which consumes this field.
    this.languages$app_tachocloudReleaseProvider = DoubleCheck.provider(CompanyDetailsModule_Languages$app_tachocloudReleaseFactory.create(companyDetailsModuleParam, languagesProvider, activityProvider));
    // Arguments go in the order provider, countries, languages. Because countries and languages
    // share a type, this order alone keeps them from being swapped.
    this.factory$app_tachocloudReleaseProvider = DoubleCheck.provider(CompanyDetailsModule_Factory$app_tachocloudReleaseFactory.create(companyDetailsModuleParam, getCompanyDetailsProvider, countriesProvider, languages$app_tachocloudReleaseProvider));
    // The adapter and decoration manager depend only on the module, so their place in this
    // sequence does not matter. DoubleCheck makes each one a single instance for this component.
    this.adapter$app_tachocloudReleaseProvider = DoubleCheck.provider(CompanyDetailsModule_Adapter$app_tachocloudReleaseFactory.create(companyDetailsModuleParam));
    this.itemDecorationManager$app_tachocloudReleaseProvider = DoubleCheck.provider(CompanyDetailsModule_ItemDecorationManager$app_tachocloudReleaseFactory.create(companyDetailsModuleParam));
  }

  /**
   * Sets the view model, then the adapter, then the decoration manager, which is the same order as
   * CompanyDetailsActivity_MembersInjector.injectMembers. It returns the instance it was given.
   */
  private CompanyDetailsActivity injectCompanyDetailsActivity(CompanyDetailsActivity instance) {
    CompanyDetailsActivity_MembersInjector.injectViewModel(instance, companyDetailsViewModel());
    CompanyDetailsActivity_MembersInjector.injectAdapter(instance, adapter$app_tachocloudReleaseProvider.get());
    CompanyDetailsActivity_MembersInjector.injectItemDecorationManager(instance, itemDecorationManager$app_tachocloudReleaseProvider.get());
    return instance;
  }

  @Override
  public void inject(CompanyDetailsActivity companyDetailsActivityParam) {
    injectCompanyDetailsActivity(companyDetailsActivityParam);
  }

  private static final class Factory implements CompanyDetailsComponent.Factory {
    @Override
    public CompanyDetailsComponent create(CompanyDetailsApiComponent companyDetailsApiComponent,
        CompanyDetailsActivity companyDetailsActivity, List<Pair<String, String>> countries,
        String[] languages) {
      // Every argument is checked before the component exists, so a null fails at creation rather
      // than during a later injection.
      Preconditions.checkNotNull(companyDetailsApiComponent);
      Preconditions.checkNotNull(companyDetailsActivity);
      Preconditions.checkNotNull(countries);
      Preconditions.checkNotNull(languages);
      // Each call builds a new component with its own DoubleCheck caches, so cached objects are
      // never shared between components.
      return new DaggerCompanyDetailsComponent(new CompanyDetailsModule(), companyDetailsApiComponent, companyDetailsActivity, countries, languages);
    }
  }

  // Exposes the API component's company details provider as a provider.
  private static final class com_cyvavan_app_features_companydetails_api_dependecy_CompanyDetailsApiComponent_getCompanyDetailsProvider implements Provider<ICompanyDetailsProvider> {
    private final CompanyDetailsApiComponent companyDetailsApiComponent;

    com_cyvavan_app_features_companydetails_api_dependecy_CompanyDetailsApiComponent_getCompanyDetailsProvider(CompanyDetailsApiComponent companyDetailsApiComponent) {
      this.companyDetailsApiComponent = companyDetailsApiComponent;
    }

    @Override
    public ICompanyDetailsProvider get() {
      // A null from the API component throws here before it can reach the view model factory.
      return Preconditions.checkNotNullFromComponent(companyDetailsApiComponent.getCompanyDetailsProvider());
    }
  }
}
