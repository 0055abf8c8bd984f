/*
 * Builds the change-password screen graph from a ChangePasswordApiComponent and the
 * ChangePasswordActivity, then fills that activity's fields through inject. The
 * IChangePasswordProvider comes from the API component and feeds the ViewModel.Factory, and that
 * factory plus the activity produce the view model. The adapter and item decoration manager come
 * from ChangePasswordModule with no inputs. Providers are wired once in initialize, and the
 * factory, view model, adapter and decoration manager are each cached, so repeated injections
 * through the same component share the same objects.
 */
package com.cyvavan.app.features.changepassword.dependency;

import com.cyvavan.app.core.list.decoration.ItemDecorationManager;
import com.cyvavan.app.features.changepassword.ChangePasswordActivity;
import com.cyvavan.app.features.changepassword.ChangePasswordActivity_MembersInjector;
import com.cyvavan.app.features.changepassword.ChangePasswordViewModel;
import com.cyvavan.app.features.changepassword.api.dependency.ChangePasswordApiComponent;
import com.cyvavan.app.features.changepassword.api.provider.IChangePasswordProvider;
import com.cyvavan.app.features.changepassword.list.ChangePasswordAdapter;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerChangePasswordComponent implements ChangePasswordComponent {
  private final DaggerChangePasswordComponent changePasswordComponent = this;

  /**
   * Not cached here; each get() asks the API component again, and caching is left to the factory
   * provider that wraps it.
   */
  private Provider<IChangePasswordProvider> getChangePasswordProcessProvider;

  private Provider<ChangePasswordViewModel.Factory> factory$app_tachocloudReleaseProvider;

  /**
   * Wraps the activity passed to create, so every get() returns that same activity.
   */
  private Provider<ChangePasswordActivity> activityProvider;

  private Provider<ChangePasswordViewModel> viewModel$app_tachocloudReleaseProvider;

  private Provider<ChangePasswordAdapter> adapter$app_tachocloudReleaseProvider;

  private Provider<ItemDecorationManager> itemDecorationManager$app_tachocloudReleaseProvider;

  private DaggerChangePasswordComponent(ChangePasswordModule changePasswordModuleParam,
      ChangePasswordApiComponent changePasswordApiComponentParam,
      ChangePasswordActivity activityParam) {

    initialize(changePasswordModuleParam, changePasswordApiComponentParam, activityParam);

  }

  public static ChangePasswordComponent.Factory factory() {
    return new Factory();
  }

  /**
   * Lines run in dependency order because each create captures the provider fields assigned above
   * it. The process provider must exist before the factory provider, and the factory provider
   * before the view model provider; reordering would hand a null provider in.
   */
  private void initialize(final ChangePasswordModule changePasswordModuleParam,
      final ChangePasswordApiComponent changePasswordApiComponentParam,
      final ChangePasswordActivity activityParam) {
    this.getChangePasswordProcessProvider = new com_cyvavan_app_features_changepassword_api_dependency_ChangePasswordApiComponent_getChangePasswordProcess(changePasswordApiComponentParam);
    this.factory$app_tachocloudReleaseProvider = DoubleCheck.provider(ChangePasswordModule_Factory$app_tachocloudReleaseFactory.create(changePasswordModuleParam, getChangePasswordProcessProvider));
    this.activityProvider = InstanceFactory.create(activityParam);
    this.viewModel$app_tachocloudReleaseProvider = DoubleCheck.provider(ChangePasswordModule_ViewModel$app_tachocloudReleaseFactory.create(changePasswordModuleParam, factory$app_tachocloudReleaseProvider, activityProvider));
    this.adapter$app_tachocloudReleaseProvider = DoubleCheck.provider(ChangePasswordModule_Adapter$app_tachocloudReleaseFactory.create(changePasswordModuleParam));
    this.itemDecorationManager$app_tachocloudReleaseProvider = DoubleCheck.provider(ChangePasswordModule_ItemDecorationManager$app_tachocloudReleaseFactory.create(changePasswordModuleParam));
  }

  @Override
  public void inject(ChangePasswordActivity activity) {
    injectChangePasswordActivity(activity);
  }

  /**
   * Pulls the view model first, which on the first call runs the whole chain through the factory
   * and the API component; the adapter and decoration manager follow. Sets fields through the
   * static injector methods rather than a MembersInjector instance, and returns the same activity
   * it was given.
   */
  private ChangePasswordActivity injectChangePasswordActivity(ChangePasswordActivity instance) {
    ChangePasswordActivity_MembersInjector.injectViewModel(instance, viewModel$app_tachocloudReleaseProvider.get());
    ChangePasswordActivity_MembersInjector.injectAdapter(instance, adapter$app_tachocloudReleaseProvider.get());
    ChangePasswordActivity_MembersInjector.injectItemDecorationManager(instance, itemDecorationManager$app_tachocloudReleaseProvider.get());
    return instance;
  }

  private static final class com_cyvavan_app_features_changepassword_api_dependency_ChangePasswordApiComponent_getChangePasswordProcess implements Provider<IChangePasswordProvider> {
    private final ChangePasswordApiComponent changePasswordApiComponent;

    com_cyvavan_app_features_changepassword_api_dependency_ChangePasswordApiComponent_getChangePasswordProcess(
        ChangePasswordApiComponent changePasswordApiComponent) {
      this.changePasswordApiComponent = changePasswordApiComponent;
    }

    @Override
    public IChangePasswordProvider get() {
      // A null result from the API component throws NullPointerException.
      return Preconditions.checkNotNullFromComponent(changePasswordApiComponent.getChangePasswordProcess());
    }
  }

  private static final class Factory implements ChangePasswordComponent.Factory {
    @Override
    public ChangePasswordComponent create(
        ChangePasswordApiComponent changePasswordApiComponentParam,
        ChangePasswordActivity activityParam) {
      // Both arguments must be non-null, or NullPointerException is thrown before the component is
      // built. Each call makes a new ChangePasswordModule, so separate components share no cached
      // objects.
      Preconditions.checkNotNull(changePasswordApiComponentParam);
      Preconditions.checkNotNull(activityParam);
      return new DaggerChangePasswordComponent(new ChangePasswordModule(), changePasswordApiComponentParam, activityParam);
    }
  }
}
