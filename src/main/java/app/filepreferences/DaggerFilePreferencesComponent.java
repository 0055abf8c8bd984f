/*
 * Hands out one FilePreferences per component, made on first request. The builder takes an
 * optional module and a required ApplicationHolder; build() passes them to initialize, which
 * stores a DoubleCheck provider that filePreferences() reads.
 */
package app.filepreferences;

import app.di.ApplicationHolder;
import app.preferences.FilePreferences;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the FilePreferencesComponent graph: one FilePreferences for the application, made by FilePreferencesModule.provideFilePreferences on first use.
 * Written by hand in the shape of the Dagger-generated components of this project.
 */
public final class DaggerFilePreferencesComponent implements FilePreferencesComponent {
  private Provider<FilePreferences> filePreferencesProvider;

  private DaggerFilePreferencesComponent(FilePreferencesModule filePreferencesModuleParam, ApplicationHolder applicationHolderParam) {
    initialize(filePreferencesModuleParam, applicationHolderParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final FilePreferencesModule filePreferencesModuleParam, final ApplicationHolder applicationHolderParam) {
    // The application is fetched from the holder at the first filePreferences() call, not during
    // build().
    this.filePreferencesProvider = DoubleCheck.provider((Provider<FilePreferences>) () -> filePreferencesModuleParam.provideFilePreferences(applicationHolderParam.getApplication()));
  }

  @Override
  public FilePreferences filePreferences() {
    // DoubleCheck runs the module once and returns that object to each later or concurrent caller.
    return filePreferencesProvider.get();
  }

  public static final class Builder {
    private FilePreferencesModule filePreferencesModule;

    private ApplicationHolder applicationHolder;

    private Builder() {
    }

    public Builder filePreferencesModule(FilePreferencesModule filePreferencesModule) {
      // Passing null throws NullPointerException at once.
      this.filePreferencesModule = Preconditions.checkNotNull(filePreferencesModule);
      return this;
    }

    public Builder applicationHolder(ApplicationHolder applicationHolder) {
      this.applicationHolder = Preconditions.checkNotNull(applicationHolder);
      return this;
    }

    public FilePreferencesComponent build() {
      // With no module set, a fresh FilePreferencesModule is used.
      if (filePreferencesModule == null) {
        this.filePreferencesModule = new FilePreferencesModule();
      }
      // Throws IllegalStateException if applicationHolder(...) was not called, as there is no
      // default application.
      Preconditions.checkBuilderRequirement(applicationHolder, ApplicationHolder.class);
      return new DaggerFilePreferencesComponent(filePreferencesModule, applicationHolder);
    }
  }
}
