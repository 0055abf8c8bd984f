/*
 * Wires the payments screen. Factory.create takes the activity, builds a fresh MyPaymentsModule
 * and a component around both, and initialize turns the module's factories into providers. inject
 * then reads each provider and writes the results into the activity's fields through the static
 * methods of MyPaymentsActivity_MembersInjector. Each provider is wrapped by DoubleCheck, so one
 * component hands out the same view model, adapter and decoration manager on every inject call.
 */
package com.cyvavan.app.features.mypayments.dependency;

import com.cyvavan.app.core.list.decoration.ItemDecorationManager;
import com.cyvavan.app.features.mypayments.MyPaymentsActivity;
import com.cyvavan.app.features.mypayments.MyPaymentsActivity_MembersInjector;
import com.cyvavan.app.features.mypayments.MyPaymentsViewModel;
import com.cyvavan.app.features.mypayments.list.MyPaymentsAdapter;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMyPaymentsComponent implements MyPaymentsComponent {
  private Provider<MyPaymentsActivity> activityProvider;

  private Provider<MyPaymentsViewModel> viewModel$app_tachocloudReleaseProvider;

  private Provider<MyPaymentsAdapter> adapter$app_tachocloudReleaseProvider;

  private Provider<ItemDecorationManager> itemDecorationManager$app_tachocloudReleaseProvider;

  private DaggerMyPaymentsComponent(MyPaymentsModule myPaymentsModuleParam,
      MyPaymentsActivity myPaymentsActivityParam) {

    initialize(myPaymentsModuleParam, myPaymentsActivityParam);

  }

  public static MyPaymentsComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(final MyPaymentsModule myPaymentsModuleParam,
      final MyPaymentsActivity myPaymentsActivityParam) {

    // This must be set before the view model provider, because the view model factory captures
    // activityProvider when it is created. Reordering would hand that factory a null provider.
    this.activityProvider = InstanceFactory.create(myPaymentsActivityParam);

    // DoubleCheck calls the module only on the first get; later calls return that same object,
    // with locking for concurrent first calls.
    this.viewModel$app_tachocloudReleaseProvider = DoubleCheck.provider(MyPaymentsModule_ViewModel$app_tachocloudReleaseFactory.create(myPaymentsModuleParam, activityProvider));

    this.adapter$app_tachocloudReleaseProvider = DoubleCheck.provider(MyPaymentsModule_Adapter$app_tachocloudReleaseFactory.create(myPaymentsModuleParam));

    this.itemDecorationManager$app_tachocloudReleaseProvider = DoubleCheck.provider(MyPaymentsModule_ItemDecorationManager$app_tachocloudReleaseFactory.create(myPaymentsModuleParam));


  }

  @Override
  public void inject(MyPaymentsActivity activity) {
    injectMyPaymentsActivity(activity);
  }

  /**
   * The returned value is the same object passed in, and inject ignores it.
   */
  private MyPaymentsActivity injectMyPaymentsActivity(MyPaymentsActivity instance) {
    MyPaymentsActivity_MembersInjector.injectViewModel(instance, viewModel$app_tachocloudReleaseProvider.get());
    MyPaymentsActivity_MembersInjector.injectAdapter(instance, adapter$app_tachocloudReleaseProvider.get());
    MyPaymentsActivity_MembersInjector.injectItemDecorationManager(instance, itemDecorationManager$app_tachocloudReleaseProvider.get());
    return instance;
  }

  private static final class Factory implements MyPaymentsComponent.Factory {
    @Override
    public MyPaymentsComponent create(MyPaymentsActivity activityParam) {
      // A null activity throws NullPointerException before any module or provider is built.
      Preconditions.checkNotNull(activityParam);
      return new DaggerMyPaymentsComponent(new MyPaymentsModule(),  activityParam);
    }
  }
}
