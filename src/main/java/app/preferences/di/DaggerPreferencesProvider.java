/*
 * Provides one UserPreferences per component, made by PreferencesModule from the application held
 * in an ApplicationHolder. The Builder collects both inputs. build() falls back to a new
 * PreferencesModule but requires the holder. DoubleCheck makes the first getUserPreferences() call
 * build the value, and every later call returns it.
 */
package app.preferences.di;

import app.di.ApplicationHolder;
import app.preferences.UserPreferences;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the PreferencesProvider graph: one UserPreferences for the application, made by PreferencesModule.providePreferences on first use.
 * Written by hand in the shape of the Dagger-generated components of this project.
 */
public final class DaggerPreferencesProvider implements PreferencesProvider {
  private Provider<UserPreferences> userPreferencesProvider;

  private DaggerPreferencesProvider(PreferencesModule preferencesModuleParam, ApplicationHolder applicationHolderParam) {
    initialize(preferencesModuleParam, applicationHolderParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final PreferencesModule preferencesModuleParam, final ApplicationHolder applicationHolderParam) {
    // The holder is asked for its application only on the first get(), not in build().
    this.userPreferencesProvider = DoubleCheck.provider((Provider<UserPreferences>) () -> preferencesModuleParam.providePreferences(applicationHolderParam.getApplication()));
  }

  @Override
  public UserPreferences getUserPreferences() {
    return userPreferencesProvider.get();
  }

  public static final class Builder {
    private PreferencesModule preferencesModule;

    private ApplicationHolder applicationHolder;

    private Builder() {
    }

    public Builder preferencesModule(PreferencesModule preferencesModule) {
      // A null argument throws NullPointerException at once, in this method and in
      // applicationHolder().
      this.preferencesModule = Preconditions.checkNotNull(preferencesModule);
      return this;
    }

    public Builder applicationHolder(ApplicationHolder applicationHolder) {
      this.applicationHolder = Preconditions.checkNotNull(applicationHolder);
      return this;
    }

    public PreferencesProvider build() {
      // Callers may skip preferencesModule(), because a default module comes from the no-argument
      // constructor. The holder has no default, so the next line throws IllegalStateException
      // without it.
      if (preferencesModule == null) {
        this.preferencesModule = new PreferencesModule();
      }
      Preconditions.checkBuilderRequirement(applicationHolder, ApplicationHolder.class);
      return new DaggerPreferencesProvider(preferencesModule, applicationHolder);
    }
  }
}
