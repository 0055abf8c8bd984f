/*
 * Builds the object graph for one SettingsActivity and injects its view model and adapter. Factory
 * rejects a null activity, code list or UserPreferences, then passes them with a new
 * SettingsModule to the constructor, which wires all providers once in initialize. Every module
 * binding is wrapped in DoubleCheck, so each one is built at most once per component and then
 * shared. The view model needs the activity and a SettingsViewModel.Factory, and that factory in
 * turn needs the data provider and the language provider.
 */
package com.cyvavan.app.features.settings.dependency;

import com.cyvavan.app.features.language.api.LanguageProvider;
import com.cyvavan.app.features.settings.SettingsActivity;
import com.cyvavan.app.features.settings.SettingsActivity_MembersInjector;
import com.cyvavan.app.features.settings.SettingsViewModel;
import com.cyvavan.app.features.settings.api.SettingsDataProvider;
import com.cyvavan.app.features.settings.list.SettingsAdapter;

import app.preferences.UserPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DaggerSettingsComponent implements SettingsComponent {
  private final DaggerSettingsComponent settingsComponent = this;

  /**
   * Wraps the activity given to Factory.create, and the view-model binding reads the activity
   * through it.
   */
  private javax.inject.Provider<SettingsActivity> settingsActivityProvider;

  private javax.inject.Provider<SettingsDataProvider> settingsDataProvider$app_tachocloudReleaseProvider;

  private javax.inject.Provider<List<String>> codesProvider;

  private javax.inject.Provider<UserPreferences> userPreferencesProvider;

  private javax.inject.Provider<LanguageProvider> languageProvider$app_tachocloudReleaseProvider;

  private javax.inject.Provider<SettingsViewModel.Factory> factory$app_tachocloudReleaseProvider;

  private javax.inject.Provider<SettingsViewModel> viewModel$app_tachocloudReleaseProvider;

  private javax.inject.Provider<SettingsAdapter> settingsAdapter$app_tachocloudReleaseProvider;

  private DaggerSettingsComponent(SettingsModule settingsModuleParam,
      SettingsActivity settingsActivityParam, List<String> codesParam,
      UserPreferences userPreferencesParam) {

    initialize(settingsModuleParam, settingsActivityParam, codesParam, userPreferencesParam);

  }

  public static SettingsComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(final SettingsModule settingsModuleParam,
      final SettingsActivity settingsActivityParam, final List<String> codesParam,
      final UserPreferences userPreferencesParam) {
    // Each module factory keeps the provider objects it receives when it is created, so a provider
    // must be assigned before any line that passes it on. Moving the language-provider line above
    // the codes and preferences lines would hand that factory null fields.
    this.settingsActivityProvider = InstanceFactory.create(settingsActivityParam);
    // DoubleCheck keeps the first value returned, so every later get() on this component yields
    // that same instance.
    this.settingsDataProvider$app_tachocloudReleaseProvider = DoubleCheck.provider(SettingsModule_SettingsDataProvider$app_tachocloudReleaseFactory.create(settingsModuleParam));
    this.codesProvider = InstanceFactory.create(codesParam);
    this.userPreferencesProvider = InstanceFactory.create(userPreferencesParam);
    this.languageProvider$app_tachocloudReleaseProvider = DoubleCheck.provider(SettingsModule_LanguageProvider$app_tachocloudReleaseFactory.create(settingsModuleParam, codesProvider, userPreferencesProvider));
    this.factory$app_tachocloudReleaseProvider = DoubleCheck.provider(SettingsModule_Factory$app_tachocloudReleaseFactory.create(settingsModuleParam, settingsDataProvider$app_tachocloudReleaseProvider, languageProvider$app_tachocloudReleaseProvider));
    this.viewModel$app_tachocloudReleaseProvider = DoubleCheck.provider(SettingsModule_ViewModel$app_tachocloudReleaseFactory.create(settingsModuleParam, settingsActivityProvider, factory$app_tachocloudReleaseProvider));
    this.settingsAdapter$app_tachocloudReleaseProvider = DoubleCheck.provider(SettingsModule_SettingsAdapter$app_tachocloudReleaseFactory.create(settingsModuleParam));
  }

  @Override
  public void inject(SettingsActivity activity) {
    injectSettingsActivity(activity);
  }

  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    // On first use this builds, in order, the data provider, the language provider, the view-model
    // factory and then the view model, because each get() resolves its arguments from left to
    // right.
    SettingsActivity_MembersInjector.injectViewModel(instance, viewModel$app_tachocloudReleaseProvider.get());
    SettingsActivity_MembersInjector.injectAdapter(instance, settingsAdapter$app_tachocloudReleaseProvider.get());
    return instance;
  }

  private static final class Factory implements SettingsComponent.Factory {
    @Override
    public SettingsComponent create(SettingsActivity settingsActivityParam,
        List<String> codesParam, UserPreferences userPreferencesParam) {
      // A null argument throws NullPointerException here, before any provider is created.
      Preconditions.checkNotNull(settingsActivityParam);
      Preconditions.checkNotNull(codesParam);
      Preconditions.checkNotNull(userPreferencesParam);
      // Each component gets its own SettingsModule instance.
      return new DaggerSettingsComponent(new SettingsModule(), settingsActivityParam, codesParam, userPreferencesParam);
    }
  }
}
