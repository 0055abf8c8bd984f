/*
 * Builds the language screen's object graph and injects a LanguageActivity with its view model,
 * adapter and item decoration manager. The nested Factory checks its four arguments for null. It
 * then creates a component with a fresh LanguageModule, and the constructor runs initialize to
 * wire one provider field per dependency. Passed-in values become fixed-instance providers, and
 * Retrofit is read from the network component on each request. Every module-backed provider is
 * wrapped in DoubleCheck, so it is built lazily on first get and at most once per component.
 * inject pulls the three values and hands them to the activity's member injector.
 */
package com.cyvavan.app.features.language.dependency;

import retrofit2.Retrofit;

import com.cyvavan.app.api.LanguageService;
import com.cyvavan.app.core.list.decoration.ItemDecorationManager;
import com.cyvavan.app.dagger.network.NetworkComponent;
import com.cyvavan.app.features.language.LanguageActivity;
import com.cyvavan.app.features.language.LanguageActivity_MembersInjector;
import com.cyvavan.app.features.language.LanguageViewModel;
import com.cyvavan.app.features.language.api.LanguageProvider;
import com.cyvavan.app.features.language.api.LanguageUpdater;
import com.cyvavan.app.features.language.list.LanguageAdapter;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.List;

import app.preferences.UserPreferences;

import javax.inject.Provider;

public final class DaggerLanguageComponent implements LanguageComponent {
  private Provider<Retrofit> coroutineRetrofitProvider;

  private Provider<LanguageActivity> languageActivityProvider;

  private Provider<List<String>> codesProvider;

  private Provider<UserPreferences> userPreferencesProvider;

  private Provider<LanguageProvider> languageProviderProvider;

  private Provider<LanguageService> languageServiceProvider;

  private Provider<String> keyProvider;

  private Provider<LanguageUpdater> languageUpdaterProvider;

  private Provider<LanguageViewModel.Factory> factoryProvider;

  private Provider<LanguageViewModel> viewModelProvider;

  private Provider<LanguageAdapter> adapterProvider;

  private Provider<ItemDecorationManager> itemDecorationManagerProvider;

  private final DaggerLanguageComponent languageComponent = this;

  /**
   * Private, so instances come only through factory(). The module and the four arguments are used
   * by initialize and are not kept as fields; only the providers built from them are.
   */
  private DaggerLanguageComponent(LanguageModule languageModuleParam,
      NetworkComponent networkComponentParam, LanguageActivity activityParam, List<String> codesParam,
      UserPreferences userPreferencesParam) {


    initialize(languageModuleParam, networkComponentParam, activityParam, codesParam, userPreferencesParam);

  }

  /**
   * Each call returns a new stateless Factory; all state lives in the component it creates.
   */
  public static LanguageComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Assignment order matters because each create call captures the current value of the provider
   * fields passed to it, so a dependency must be assigned above its user. For example, moving
   * keyProvider below languageUpdaterProvider would hand the updater factory a null provider.
   */
  private void initialize(final LanguageModule languageModuleParam,
      final NetworkComponent networkComponentParam, final LanguageActivity activityParam, final List<String> codesParam,
      final UserPreferences userPreferencesParam) {
    // Not wrapped in DoubleCheck, unlike the language service built on it. Because that service is
    // memoized, one component reads Retrofit only once, on the first service request.
    this.coroutineRetrofitProvider = new CoroutineRetrofitProvider(networkComponentParam);

    // InstanceFactory returns the same object on every get. These three values are already known
    // to be non-null, because Factory.create checked them.
    this.languageActivityProvider = InstanceFactory.create(activityParam);

    this.codesProvider = InstanceFactory.create(codesParam);

    this.userPreferencesProvider = InstanceFactory.create(userPreferencesParam);

    this.languageProviderProvider = DoubleCheck.provider(LanguageModule_LanguageProvider$app_tachocloudReleaseFactory.create(languageModuleParam, codesProvider, userPreferencesProvider));

    this.languageServiceProvider = DoubleCheck.provider(LanguageModule_LanguageService$app_tachocloudReleaseFactory.create(languageModuleParam, coroutineRetrofitProvider));

    this.keyProvider = DoubleCheck.provider(LanguageModule_Key$app_tachocloudReleaseFactory.create(languageModuleParam, userPreferencesProvider));

    this.languageUpdaterProvider = DoubleCheck.provider(LanguageModule_LanguageUpdater$app_tachocloudReleaseFactory.create(languageModuleParam, languageServiceProvider, userPreferencesProvider, keyProvider));

    // The first get here builds the language provider and the updater, and the updater in turn
    // needs the service, the preferences and the key.
    this.factoryProvider = DoubleCheck.provider(LanguageModule_Factory$app_tachocloudReleaseFactory.create(languageModuleParam, languageProviderProvider, languageUpdaterProvider));

    this.viewModelProvider = DoubleCheck.provider(LanguageModule_ViewModel$app_tachocloudReleaseFactory.create(languageModuleParam, languageActivityProvider, factoryProvider));

    this.adapterProvider = DoubleCheck.provider(LanguageModule_Adapter$app_tachocloudReleaseFactory.create(languageModuleParam));

    this.itemDecorationManagerProvider = DoubleCheck.provider(LanguageModule_ItemDecorationManager$app_tachocloudReleaseFactory.create(languageModuleParam));

  }

  /**
   * Calling inject again, on the same or another activity, hands over the same view model, adapter
   * and decoration manager, since each DoubleCheck provider keeps its first value.
   */
  @Override
  public void inject(LanguageActivity activity) {
    injectLanguageActivity(activity);
  }

  /**
   * The view model is fetched first, and that walks its whole chain: view model factory, language
   * provider, updater, service, key and the Retrofit value from the network component.
   */
  private LanguageActivity injectLanguageActivity(LanguageActivity instance) {
    LanguageActivity_MembersInjector.injectViewModel(instance, viewModelProvider.get());
    LanguageActivity_MembersInjector.injectAdapter(instance, adapterProvider.get());
    LanguageActivity_MembersInjector.injectItemDecorationManager(instance, itemDecorationManagerProvider.get());
    return instance;
  }

  private static final class CoroutineRetrofitProvider implements Provider<Retrofit> {
    private final NetworkComponent networkComponent;

    CoroutineRetrofitProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public Retrofit get() {
      // Throws NullPointerException if the network component returns null, so null never reaches
      // the language service factory.
      return Preconditions.checkNotNullFromComponent(networkComponent.provideCoroutineRetrofit());
    }
  }

  private static final class Factory implements LanguageComponent.Factory {
    @Override
    public LanguageComponent create(NetworkComponent networkComponent, LanguageActivity activity,
        List<String> codes, UserPreferences userPreferences) {
      // Fails fast with NullPointerException on any null argument, before any provider is built.
      Preconditions.checkNotNull(networkComponent);
      Preconditions.checkNotNull(activity);
      Preconditions.checkNotNull(codes);
      Preconditions.checkNotNull(userPreferences);
      // Each component gets its own LanguageModule, so memoized instances are never shared between
      // components.
      return new DaggerLanguageComponent(new LanguageModule(), networkComponent, activity, codes, userPreferences);
    }
  }
}
