/*
 * Wires the provide methods of a NetworkModule into RetrofitProvider. The Builder takes the
 * module, build() hands it to the constructor, and initialize fills the four provider fields
 * before any getter can run. Each field is wrapped by DoubleCheck, so its lambda runs on the first
 * get() and later calls return that same instance. As a result, each provide method of the module
 * runs at most once per component.
 */
package app.network;

import com.cyvavan.app.core.networking.EmptyListToNullJsonAdapterFactory;
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * Builds the RetrofitProvider graph from a NetworkModule: one OkHttpClient shared by the
 * coroutine Retrofit (Moshi) and the secondary Rx Retrofit, each made once on first use.
 * Written by hand in the shape of the Dagger-generated components of this project.
 */
public final class DaggerRetrofitProvider implements RetrofitProvider {
  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Moshi> moshiProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<Retrofit> rxRetrofitProvider;

  private DaggerRetrofitProvider(NetworkModule networkModuleParam) {
    initialize(networkModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final NetworkModule networkModuleParam) {
    // Both Retrofit lambdas call get() here, so the first Retrofit built creates the client and
    // the other one reuses it.
    this.okHttpClientProvider = DoubleCheck.provider((Provider<OkHttpClient>) networkModuleParam::provideOkHttpClient);
    // The two factories are asked for only inside this lambda, so they are made once, together
    // with the Moshi they configure.
    this.moshiProvider = DoubleCheck.provider((Provider<Moshi>) () -> {
      KotlinJsonAdapterFactory kotlinFactory = networkModuleParam.provideKotlinJsonAdapterFactory();
      EmptyListToNullJsonAdapterFactory emptyListFactory = networkModuleParam.provideEmptyListToNullJsonAdapterFactory();
      return networkModuleParam.provideMoshi(kotlinFactory, emptyListFactory);
    });
    // The lambda reads moshiProvider and okHttpClientProvider when get() runs, not when it is
    // created, so their order of assignment within initialize does not matter.
    this.retrofitProvider = DoubleCheck.provider((Provider<Retrofit>) () -> {
      CoroutineCallAdapterFactory adapterFactory = networkModuleParam.provideCoroutineCallAdapterFactory();
      MoshiConverterFactory converterFactory = networkModuleParam.provideMoshiConverterFactory(moshiProvider.get());
      return networkModuleParam.provideRetrofit(okHttpClientProvider.get(), adapterFactory, converterFactory);
    });
    this.rxRetrofitProvider = DoubleCheck.provider((Provider<Retrofit>) () -> networkModuleParam.provideRxRetrofit(okHttpClientProvider.get()));
  }

  @Override
  public Retrofit getRetrofit() {
    return retrofitProvider.get();
  }

  /**
   * Returns the same instance as getRetrofit(), since both read retrofitProvider.
   */
  @Override
  public Retrofit provideCoroutineRetrofit() {
    return retrofitProvider.get();
  }

  @Override
  public Retrofit getSecondaryRetrofit() {
    // Built on the shared client only, with no Moshi, on its first call.
    return rxRetrofitProvider.get();
  }

  public static final class Builder {
    private NetworkModule networkModule;

    private Builder() {
    }

    public Builder networkModule(NetworkModule networkModule) {
      // A null module throws NullPointerException here rather than at build().
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public RetrofitProvider build() {
      // If networkModule() was never called, this throws IllegalStateException and no component is
      // made.
      Preconditions.checkBuilderRequirement(networkModule, NetworkModule.class);
      return new DaggerRetrofitProvider(networkModule);
    }
  }
}
