/*
 * Builds the object graph for one DeleteAccountActivity and injects its view model, adapter and
 * item decoration manager. The caller passes the built DeleteAccountApiComponent and the activity
 * to the nested Factory, which adds a fresh DeleteAccountModule. initialize chains the providers:
 * the API component's IDeleteAccountProvider feeds the view-model factory, and that factory plus
 * the activity feed the view model. The adapter and the decoration manager depend only on the
 * module. inject reads each cached provider after construction.
 */
package com.cyvavan.app.features.deleteaccount.dependency;

import com.cyvavan.app.core.list.decoration.ItemDecorationManager;
import com.cyvavan.app.features.deleteaccount.DeleteAccountActivity;
import com.cyvavan.app.features.deleteaccount.DeleteAccountActivity_MembersInjector;
import com.cyvavan.app.features.deleteaccount.DeleteAccountViewModel;
import com.cyvavan.app.features.deleteaccount.api.dependency.DeleteAccountApiComponent;
import com.cyvavan.app.features.deleteaccount.api.providers.IDeleteAccountProvider;
import com.cyvavan.app.features.deleteaccount.list.DeleteAccountAdapter;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDeleteAccountComponent implements DeleteAccountComponent {
  private final DaggerDeleteAccountComponent deleteAccountComponent = this;

  private Provider<IDeleteAccountProvider> getProvider;

  private Provider<DeleteAccountActivity> activityProvider;

  private Provider<DeleteAccountViewModel.Factory> factory$app_tachocloudReleaseProvider;

  private Provider<DeleteAccountViewModel> viewModel$app_tachocloudReleaseProvider;

  private Provider<DeleteAccountAdapter> adapter$app_tachocloudReleaseProvider;

  private Provider<ItemDecorationManager> itemDecorationManager$app_tachocloudReleaseProvider;

  private DaggerDeleteAccountComponent(DeleteAccountModule deleteAccountModuleParam,
      DeleteAccountApiComponent deleteAccountApiComponentParam,
      DeleteAccountActivity activityParam) {

    initialize(deleteAccountModuleParam, deleteAccountApiComponentParam, activityParam);

  }

  public static DeleteAccountComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(final DeleteAccountModule deleteAccountModuleParam,
      final DeleteAccountApiComponent deleteAccountApiComponentParam,
      final DeleteAccountActivity activityParam) {
    // This delegates to the API component on each call. The view-model factory provider below
    // caches its result, so the API component is asked once per component unless that build fails.
    this.getProvider = new DeleteAccountApiComponentProvider(deleteAccountApiComponentParam);
    // The activity passed to the factory is wrapped as a fixed provider, so the view model is
    // built against that exact activity.
    this.activityProvider = InstanceFactory.create(activityParam);
    this.factory$app_tachocloudReleaseProvider = DoubleCheck.provider(DeleteAccountModule_Factory$app_tachocloudReleaseFactory.create(deleteAccountModuleParam, getProvider));
    // This line depends on the two providers assigned just above it and must stay after them, or
    // it would capture null fields.
    this.viewModel$app_tachocloudReleaseProvider = DoubleCheck.provider(DeleteAccountModule_ViewModel$app_tachocloudReleaseFactory.create(deleteAccountModuleParam, activityProvider, factory$app_tachocloudReleaseProvider));
    this.adapter$app_tachocloudReleaseProvider = DoubleCheck.provider(DeleteAccountModule_Adapter$app_tachocloudReleaseFactory.create(deleteAccountModuleParam));
    this.itemDecorationManager$app_tachocloudReleaseProvider = DoubleCheck.provider(DeleteAccountModule_ItemDecorationManager$app_tachocloudReleaseFactory.create(deleteAccountModuleParam));
  }

  private DeleteAccountActivity injectDeleteAccountActivity(DeleteAccountActivity instance) {
    // A DoubleCheck provider builds its value on first use only. Injecting the same activity twice
    // therefore sets the same view model, adapter and decoration manager again.
    DeleteAccountActivity_MembersInjector.injectViewModel(instance, viewModel$app_tachocloudReleaseProvider.get());
    DeleteAccountActivity_MembersInjector.injectAdapter(instance, adapter$app_tachocloudReleaseProvider.get());
    DeleteAccountActivity_MembersInjector.injectItemDecorationManager(instance, itemDecorationManager$app_tachocloudReleaseProvider.get());
    return instance;
  }

  @Override
  public void inject(DeleteAccountActivity activity) {
    injectDeleteAccountActivity(activity);
  }

  private static final class Factory implements DeleteAccountComponent.Factory {
    @Override
    public DeleteAccountComponent create(DeleteAccountApiComponent deleteAccountApiComponent,
        DeleteAccountActivity activity) {
      Preconditions.checkNotNull(deleteAccountApiComponent);
      Preconditions.checkNotNull(activity);
      // Each create call gets its own DeleteAccountModule instance, so two components built this
      // way do not share one module object.
      return new DaggerDeleteAccountComponent(new DeleteAccountModule(), deleteAccountApiComponent, activity);
    }
  }

  private static final class DeleteAccountApiComponentProvider implements Provider<IDeleteAccountProvider> {
    private final DeleteAccountApiComponent deleteAccountApiComponent;

    DeleteAccountApiComponentProvider(DeleteAccountApiComponent deleteAccountApiComponent) {
      this.deleteAccountApiComponent = deleteAccountApiComponent;
    }

    @Override
    public IDeleteAccountProvider get() {
      return Preconditions.checkNotNullFromComponent(deleteAccountApiComponent.getProvider());
    }
  }
}
