/*
 * Builds the RepositoryProvider component: the Builder collects a RepositoryModule and an
 * ApplicationHolder, build hands both to the private constructor, and initialize wraps the
 * createRepository call in a DoubleCheck provider. provideRepository returns that provider's
 * value, so the first call creates the ApplicationPreferences and every later call returns the
 * same instance.
 */
package di;

import app.di.ApplicationHolder;
import app.preferences.ApplicationPreferences;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the RepositoryProvider graph: one ApplicationPreferences for the application, made by RepositoryModule.createRepository on first use.
 * Written by hand in the shape of the Dagger-generated components of this project.
 */
public final class DaggerRepositoryProvider implements RepositoryProvider {
  private Provider<ApplicationPreferences> applicationPreferencesProvider;

  private DaggerRepositoryProvider(RepositoryModule repositoryModuleParam, ApplicationHolder applicationHolderParam) {
    initialize(repositoryModuleParam, applicationHolderParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final RepositoryModule repositoryModuleParam, final ApplicationHolder applicationHolderParam) {
    // DoubleCheck creates the instance lazily under a lock, so concurrent first calls still make
    // only one. The holder's application is read at that point, not when building.
    this.applicationPreferencesProvider = DoubleCheck.provider((Provider<ApplicationPreferences>) () -> repositoryModuleParam.createRepository(applicationHolderParam.getApplication()));
  }

  @Override
  public ApplicationPreferences provideRepository() {
    return applicationPreferencesProvider.get();
  }

  public static final class Builder {
    private RepositoryModule repositoryModule;

    private ApplicationHolder applicationHolder;

    private Builder() {
    }

    public Builder repositoryModule(RepositoryModule repositoryModule) {
      // A null argument throws NullPointerException here rather than at build.
      this.repositoryModule = Preconditions.checkNotNull(repositoryModule);
      return this;
    }

    public Builder applicationHolder(ApplicationHolder applicationHolder) {
      this.applicationHolder = Preconditions.checkNotNull(applicationHolder);
      return this;
    }

    public RepositoryProvider build() {
      // A missing module gets a default, but a missing holder makes checkBuilderRequirement throw
      // IllegalStateException.
      if (repositoryModule == null) {
        this.repositoryModule = new RepositoryModule();
      }
      Preconditions.checkBuilderRequirement(applicationHolder, ApplicationHolder.class);
      return new DaggerRepositoryProvider(repositoryModule, applicationHolder);
    }
  }
}
