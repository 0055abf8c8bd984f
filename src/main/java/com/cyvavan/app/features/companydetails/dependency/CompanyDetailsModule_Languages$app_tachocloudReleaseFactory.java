/*
 * Turns a raw String[] of languages into a list of string pairs. It does this by passing the
 * array, together with the CompanyDetailsActivity, to the module's languages method. The resulting
 * list is what the view model factory receives as its languages.
 */
package com.cyvavan.app.features.companydetails.dependency;

import com.cyvavan.app.features.companydetails.CompanyDetailsActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import kotlin.Pair;

public final class CompanyDetailsModule_Languages$app_tachocloudReleaseFactory implements Factory<List<Pair<String, String>>> {
  private final CompanyDetailsModule module;

  /**
   * This is the raw array handed to the component factory. The converted list is what get()
   * returns.
   */
  private final Provider<String[]> languagesProvider;

  private final Provider<CompanyDetailsActivity> activityProvider;

  public CompanyDetailsModule_Languages$app_tachocloudReleaseFactory(CompanyDetailsModule module,
      Provider<String[]> languagesProvider, Provider<CompanyDetailsActivity> activityProvider) {
    this.module = module;
    this.languagesProvider = languagesProvider;
    this.activityProvider = activityProvider;
  }

  public static CompanyDetailsModule_Languages$app_tachocloudReleaseFactory create(
      CompanyDetailsModule module, Provider<String[]> languagesProvider,
      Provider<CompanyDetailsActivity> activityProvider) {
    return new CompanyDetailsModule_Languages$app_tachocloudReleaseFactory(module, languagesProvider, activityProvider);
  }

  public static List<Pair<String, String>> languages$app_tachocloudRelease(
      CompanyDetailsModule instance, String[] languages, CompanyDetailsActivity activity) {
    // A null list from the module throws here, before the view model factory can receive it.
    return Preconditions.checkNotNullFromProvides(instance.languages$app_tachocloudRelease(languages, activity));
  }

  @Override
  public List<Pair<String, String>> get() {
    // Both inputs are fetched on each call. In the component they are fixed instances, and the
    // result is cached by DoubleCheck.
    return languages$app_tachocloudRelease(module, languagesProvider.get(), activityProvider.get());
  }
}
