/*
 * Builds the object graph that yields an IDeleteAccountProvider from a NetworkComponent and a
 * UserPreferences supplied by the caller. The nested Factory null-checks both arguments, creates a
 * new DeleteAccountApiModule and passes all three to the constructor, which wires the providers in
 * initialize. Retrofit is pulled lazily from the network component and feeds the cached service
 * provider. The service and the preferences then feed the cached provider that getProvider
 * returns.
 */
package com.cyvavan.app.features.deleteaccount.api.dependency;

import com.cyvavan.app.features.deleteaccount.api.providers.IDeleteAccountProvider;
import com.cyvavan.app.features.deleteaccount.api.services.DeleteAccountService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.cyvavan.app.dagger.network.NetworkComponent;

import app.preferences.UserPreferences;

import retrofit2.Retrofit;

public final class DaggerDeleteAccountApiComponent implements DeleteAccountApiComponent {
  private final DaggerDeleteAccountApiComponent deleteAccountApiComponent = this;

  private Provider<Retrofit> provideCoroutineRetrofitProvider;

  private Provider<DeleteAccountService> service$app_tachocloudReleaseProvider;

  private Provider<UserPreferences> userPreferencesProvider;

  private Provider<IDeleteAccountProvider> provider$app_tachocloudReleaseProvider;

  private DaggerDeleteAccountApiComponent(DeleteAccountApiModule deleteAccountApiModuleParam,
      NetworkComponent networkComponentParam, UserPreferences userPreferencesParam) {

    initialize(deleteAccountApiModuleParam, networkComponentParam, userPreferencesParam);

  }

  public static DeleteAccountApiComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(final DeleteAccountApiModule deleteAccountApiModuleParam,
      final NetworkComponent networkComponentParam,
      final UserPreferences userPreferencesParam) {
    // Order matters here: each later provider captures fields assigned before it. Moving a line
    // below one that reads it would hand a null provider to that factory.
    this.provideCoroutineRetrofitProvider = new CoroutineRetrofitProvider(networkComponentParam);
    // DoubleCheck builds the service once per component, on the first request, and returns the
    // same instance on every later request, including from other threads.
    this.service$app_tachocloudReleaseProvider = DoubleCheck.provider(DeleteAccountApiModule_Service$app_tachocloudReleaseFactory.create(deleteAccountApiModuleParam, provideCoroutineRetrofitProvider));
    this.userPreferencesProvider = InstanceFactory.create(userPreferencesParam);
    this.provider$app_tachocloudReleaseProvider = DoubleCheck.provider(DeleteAccountApiModule_Provider$app_tachocloudReleaseFactory.create(deleteAccountApiModuleParam, service$app_tachocloudReleaseProvider, userPreferencesProvider));
  }

  @Override
  public IDeleteAccountProvider getProvider() {
    // The first call runs the whole chain: Retrofit from the network component, then the service,
    // then the provider. Every later call returns the cached provider.
    return provider$app_tachocloudReleaseProvider.get();
  }

  private static final class Factory implements DeleteAccountApiComponent.Factory {
    @Override
    public DeleteAccountApiComponent create(NetworkComponent networkComponent,
        UserPreferences userPreferences) {
      Preconditions.checkNotNull(networkComponent);
      Preconditions.checkNotNull(userPreferences);
      return new DaggerDeleteAccountApiComponent(new DeleteAccountApiModule(), networkComponent, userPreferences);
    }
  }

  private static final class CoroutineRetrofitProvider implements Provider<Retrofit> {
    private final NetworkComponent networkComponent;

    CoroutineRetrofitProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public Retrofit get() {
      // The only reader is the cached service provider, so Retrofit is requested once per
      // component unless building the service fails. If the network component returns null, this
      // throws NullPointerException.
      return Preconditions.checkNotNullFromComponent(networkComponent.provideCoroutineRetrofit());
    }
  }
}
