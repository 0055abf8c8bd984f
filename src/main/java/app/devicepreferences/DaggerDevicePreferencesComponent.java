/*
 * Creates DevicePreferences lazily and at most once per component. Builder collects a module and
 * an ApplicationHolder, build() hands both to the private constructor, and initialize wraps the
 * module call in a DoubleCheck provider that provideDevicePreferences reads.
 */
package app.devicepreferences;

import app.di.ApplicationHolder;
import app.preferences.DevicePreferences;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the DevicePreferencesComponent graph: one DevicePreferences for the application, made by DevicePreferencesModule.provideDevicePreferences on first use.
 * Written by hand in the shape of the Dagger-generated components of this project.
 */
public final class DaggerDevicePreferencesComponent implements DevicePreferencesComponent {
  private Provider<DevicePreferences> devicePreferencesProvider;

  private DaggerDevicePreferencesComponent(DevicePreferencesModule devicePreferencesModuleParam, ApplicationHolder applicationHolderParam) {
    initialize(devicePreferencesModuleParam, applicationHolderParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final DevicePreferencesModule devicePreferencesModuleParam, final ApplicationHolder applicationHolderParam) {
    // getApplication() runs inside the lambda, so the holder is read at the first get, not when
    // the component is built.
    this.devicePreferencesProvider = DoubleCheck.provider((Provider<DevicePreferences>) () -> devicePreferencesModuleParam.provideDevicePreferences(applicationHolderParam.getApplication()));
  }

  @Override
  public DevicePreferences provideDevicePreferences() {
    // Every call on one component returns the same instance, even across threads.
    return devicePreferencesProvider.get();
  }

  public static final class Builder {
    private DevicePreferencesModule devicePreferencesModule;

    private ApplicationHolder applicationHolder;

    private Builder() {
    }

    public Builder devicePreferencesModule(DevicePreferencesModule devicePreferencesModule) {
      // A null argument throws NullPointerException here instead of being taken as unset.
      this.devicePreferencesModule = Preconditions.checkNotNull(devicePreferencesModule);
      return this;
    }

    public Builder applicationHolder(ApplicationHolder applicationHolder) {
      this.applicationHolder = Preconditions.checkNotNull(applicationHolder);
      return this;
    }

    public DevicePreferencesComponent build() {
      // A missing module is replaced by a new one, so calling devicePreferencesModule is optional.
      if (devicePreferencesModule == null) {
        this.devicePreferencesModule = new DevicePreferencesModule();
      }
      // The holder has no default: without applicationHolder(...) this throws
      // IllegalStateException.
      Preconditions.checkBuilderRequirement(applicationHolder, ApplicationHolder.class);
      return new DaggerDevicePreferencesComponent(devicePreferencesModule, applicationHolder);
    }
  }
}
