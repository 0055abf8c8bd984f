/*
 * Assembles the change-password API graph: Retrofit from a NetworkComponent feeds
 * ChangePasswordService, which together with the given UserPreferences feeds the
 * IChangePasswordProvider returned by getChangePasswordProcess. Instances are made only through
 * factory(), which checks both arguments and creates a fresh ChangePasswordApiModule. Providers
 * are wired once in initialize. The service and the provider are cached, so each component
 * instance hands out a single IChangePasswordProvider on every call.
 */
package com.cyvavan.app.features.changepassword.api.dependency;

import com.cyvavan.app.features.changepassword.api.provider.IChangePasswordProvider;
import com.cyvavan.app.features.changepassword.api.service.ChangePasswordService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

import com.cyvavan.app.dagger.network.NetworkComponent;

import app.preferences.UserPreferences;

public final class DaggerChangePasswordApiComponent implements ChangePasswordApiComponent {
  private final DaggerChangePasswordApiComponent changePasswordApiComponent = this;

  private Provider<Retrofit> provideCoroutineRetrofitProvider;

  private Provider<ChangePasswordService> service$app_tachocloudReleaseProvider;

  private Provider<UserPreferences> userPreferencesProvider;

  private Provider<IChangePasswordProvider> provider$app_tachocloudReleaseProvider;

  private DaggerChangePasswordApiComponent(ChangePasswordApiModule changePasswordApiModuleParam,
      NetworkComponent networkComponentParam, UserPreferences userPreferencesParam) {

    initialize(changePasswordApiModuleParam, networkComponentParam, userPreferencesParam);

  }

  public static ChangePasswordApiComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Order matters: each create call captures provider fields set on earlier lines. Moving a line
   * above one whose field it reads would pass null into the factory.
   */
  private void initialize(final ChangePasswordApiModule changePasswordApiModuleParam,
      final NetworkComponent networkComponentParam, final UserPreferences userPreferencesParam) {
    this.provideCoroutineRetrofitProvider = new com_cyvavan_app_dagger_network_NetworkComponent_provideCoroutineRetrofit(networkComponentParam);
    // DoubleCheck keeps the first service built, so for this service provideCoroutineRetrofit on
    // the network component is called at most once.
    this.service$app_tachocloudReleaseProvider = DoubleCheck.provider(ChangePasswordApiModule_Service$app_tachocloudReleaseFactory.create(changePasswordApiModuleParam, provideCoroutineRetrofitProvider));
    this.userPreferencesProvider = InstanceFactory.create(userPreferencesParam);
    this.provider$app_tachocloudReleaseProvider = DoubleCheck.provider(ChangePasswordApiModule_Provider$app_tachocloudReleaseFactory.create(changePasswordApiModuleParam, service$app_tachocloudReleaseProvider, userPreferencesProvider));
  }

  /**
   * Repeated calls return the same object, which is built lazily on the first call.
   */
  @Override
  public IChangePasswordProvider getChangePasswordProcess() {
    return provider$app_tachocloudReleaseProvider.get();
  }

  private static final class com_cyvavan_app_dagger_network_NetworkComponent_provideCoroutineRetrofit implements Provider<Retrofit> {
    private final NetworkComponent networkComponent;

    com_cyvavan_app_dagger_network_NetworkComponent_provideCoroutineRetrofit(
        NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public Retrofit get() {
      // Fails with NullPointerException if the network component returns a null Retrofit.
      return Preconditions.checkNotNullFromComponent(networkComponent.provideCoroutineRetrofit());
    }
  }

  private static final class Factory implements ChangePasswordApiComponent.Factory {
    @Override
    public ChangePasswordApiComponent create(NetworkComponent networkComponentParam,
        UserPreferences userPreferencesParam) {
      // Both arguments are required; a null one throws NullPointerException before any provider is
      // wired.
      Preconditions.checkNotNull(networkComponentParam);
      Preconditions.checkNotNull(userPreferencesParam);
      return new DaggerChangePasswordApiComponent(new ChangePasswordApiModule(), networkComponentParam, userPreferencesParam);
    }
  }
}
