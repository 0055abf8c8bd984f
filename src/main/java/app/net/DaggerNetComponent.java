/*
 * Builds the network graph lazily from a NetModule and an ApplicationHolder. initialize sets four
 * DoubleCheck providers, for user preferences, device preferences, Retrofit and
 * NotificationManagerCompat, and each getter only calls get() on one of them. The Retrofit
 * provider reads the user preferences provider, so both share the same UserPreferences instance.
 */
package app.net;

import androidx.core.app.NotificationManagerCompat;
import app.di.ApplicationHolder;
import app.di.NetModule;
import app.preferences.DevicePreferences;
import app.preferences.UserPreferences;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Builds the NetComponent graph from a NetModule: the preferences it provides and one Retrofit
 * over a cached OkHttpClient that adds the stored apiKey header, each made once on first use.
 * Written by hand in the shape of the Dagger-generated components of this project.
 */
public final class DaggerNetComponent implements NetComponent {
  private Provider<UserPreferences> userPreferencesProvider;

  private Provider<DevicePreferences> devicePreferencesProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<NotificationManagerCompat> settingsProvider;

  private DaggerNetComponent(NetModule netModuleParam, ApplicationHolder applicationHolderParam) {
    initialize(netModuleParam, applicationHolderParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final NetModule netModuleParam, final ApplicationHolder applicationHolderParam) {
    // Shared by getUserPreferences and the HTTP client below, so both see one object.
    this.userPreferencesProvider = DoubleCheck.provider((Provider<UserPreferences>) () -> netModuleParam.provideUserPreferences(applicationHolderParam.getApplication()));
    // Made by provideSessionStore and cached like the rest.
    this.devicePreferencesProvider = DoubleCheck.provider((Provider<DevicePreferences>) () -> netModuleParam.provideSessionStore(applicationHolderParam.getApplication()));
    // At first get, builds the cache, then the client with the cached user preferences, then
    // Retrofit; cache and client are not reachable from the component.
    this.retrofitProvider = DoubleCheck.provider((Provider<Retrofit>) () -> netModuleParam.createRetrofit(
        netModuleParam.createOkHttpClient(netModuleParam.createCache(applicationHolderParam.getApplication()), userPreferencesProvider.get())));
    // The application's NotificationManagerCompat, returned by settings() and made at most once.
    this.settingsProvider = DoubleCheck.provider((Provider<NotificationManagerCompat>) () -> NotificationManagerCompat.from(applicationHolderParam.getApplication()));
  }

  @Override
  public Retrofit getCoroutineRetrofit() {
    // Every call returns the same Retrofit; the first call on any thread builds it.
    return retrofitProvider.get();
  }

  @Override
  public UserPreferences getUserPreferences() {
    return userPreferencesProvider.get();
  }

  @Override
  public DevicePreferences getDevicePreferences() {
    return devicePreferencesProvider.get();
  }

  @Override
  public NotificationManagerCompat settings() {
    return settingsProvider.get();
  }

  public static final class Builder {
    private NetModule networkModule;

    private ApplicationHolder applicationHolder;

    private Builder() {
    }

    public Builder networkModule(NetModule networkModule) {
      // A null module throws NullPointerException here.
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder applicationHolder(ApplicationHolder applicationHolder) {
      this.applicationHolder = Preconditions.checkNotNull(applicationHolder);
      return this;
    }

    public NetComponent build() {
      // Unlike the preference components, there is no default NetModule: build() throws
      // IllegalStateException without networkModule(...), and likewise without an
      // ApplicationHolder.
      Preconditions.checkBuilderRequirement(networkModule, NetModule.class);
      Preconditions.checkBuilderRequirement(applicationHolder, ApplicationHolder.class);
      return new DaggerNetComponent(networkModule, applicationHolder);
    }
  }
}
