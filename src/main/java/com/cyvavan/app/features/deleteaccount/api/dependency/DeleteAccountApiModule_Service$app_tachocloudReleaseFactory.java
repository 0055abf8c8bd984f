/*
 * Turns the module's service method into a Factory of DeleteAccountService. get() takes a Retrofit
 * from its provider and hands it, with the module, to the static helper. The helper calls the
 * module and fails with NullPointerException on a null result.
 */
package com.cyvavan.app.features.deleteaccount.api.dependency;

import com.cyvavan.app.features.deleteaccount.api.services.DeleteAccountService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DeleteAccountApiModule_Service$app_tachocloudReleaseFactory implements Factory<DeleteAccountService> {
  private final DeleteAccountApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DeleteAccountApiModule_Service$app_tachocloudReleaseFactory(
      DeleteAccountApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeleteAccountService get() {
    // Every get() does a new Retrofit lookup and a new module call; keeping a single instance
    // comes only from an outer wrapper such as DoubleCheck.
    return service$app_tachocloudRelease(module, retrofitProvider.get());
  }

  public static DeleteAccountApiModule_Service$app_tachocloudReleaseFactory create(
      DeleteAccountApiModule module, Provider<Retrofit> retrofitProvider) {
    return new DeleteAccountApiModule_Service$app_tachocloudReleaseFactory(module, retrofitProvider);
  }

  public static DeleteAccountService service$app_tachocloudRelease(
      DeleteAccountApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.service$app_tachocloudRelease(retrofit));
  }
}
