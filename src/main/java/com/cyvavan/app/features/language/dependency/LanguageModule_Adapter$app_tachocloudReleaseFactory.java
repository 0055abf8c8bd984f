/*
 * Supplies the LanguageAdapter by calling the module's adapter method. get delegates to the static
 * method, which turns a null result into a NullPointerException. Nothing is cached here, so each
 * get asks the module again; the component's DoubleCheck wrapper is what makes it only once.
 */
package com.cyvavan.app.features.language.dependency;

import com.cyvavan.app.features.language.list.LanguageAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LanguageModule_Adapter$app_tachocloudReleaseFactory implements Factory<LanguageAdapter> {
  private final LanguageModule module;

  public LanguageModule_Adapter$app_tachocloudReleaseFactory(LanguageModule module) {
    this.module = module;
  }

  public static LanguageAdapter adapter$app_tachocloudRelease(LanguageModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.adapter$app_tachocloudRelease());
  }

  public static LanguageModule_Adapter$app_tachocloudReleaseFactory create(LanguageModule module) {
    return new LanguageModule_Adapter$app_tachocloudReleaseFactory(module);
  }

  @Override
  public LanguageAdapter get() {
    return adapter$app_tachocloudRelease(module);
  }
}
