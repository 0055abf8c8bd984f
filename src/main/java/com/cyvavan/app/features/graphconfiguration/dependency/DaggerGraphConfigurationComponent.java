/*
 * Wires the graph configuration screen from an API component and the activity, then injects a view
 * model and an adapter into that activity. The provider taken from the API component feeds the
 * view model factory, which, together with the activity, builds the view model. The factory, the
 * view model and the adapter are each wrapped in DoubleCheck, so repeated injection through one
 * component hands out the same objects. Callers create the component through factory() and then
 * call inject.
 */
package com.cyvavan.app.features.graphconfiguration.dependency;

import com.cyvavan.app.features.graphconfiguration.GraphConfigurationActivity;
import com.cyvavan.app.features.graphconfiguration.GraphConfigurationActivity_MembersInjector;
import com.cyvavan.app.features.graphconfiguration.GraphConfigurationViewModel;
import com.cyvavan.app.features.graphconfiguration.api.dependency.GraphConfigurationApiComponent;
import com.cyvavan.app.features.graphconfiguration.api.providers.IGraphConfigurationProvider;
import com.cyvavan.app.features.graphconfiguration.list.GraphConfigurationAdapter;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerGraphConfigurationComponent implements GraphConfigurationComponent {
  private Provider<IGraphConfigurationProvider> getProvider;

  private Provider<GraphConfigurationActivity> activityProvider;

  private Provider<GraphConfigurationViewModel.Factory> factoryProvider;

  private Provider<GraphConfigurationViewModel> viewModelProvider;

  private Provider<GraphConfigurationAdapter> adapterProvider;

  private final DaggerGraphConfigurationComponent graphConfigurationComponent = this;

  private DaggerGraphConfigurationComponent(
      GraphConfigurationModule graphConfigurationModuleParam,
      GraphConfigurationApiComponent graphConfigurationApiComponentParam,
      GraphConfigurationActivity activityParam) {

    initialize(graphConfigurationModuleParam, graphConfigurationApiComponentParam, activityParam);

  }

  public static GraphConfigurationComponent.Factory factory() {
    return new Factory();
  }

  private void initialize(
      final GraphConfigurationModule graphConfigurationModuleParam,
      final GraphConfigurationApiComponent graphConfigurationApiComponentParam,
      final GraphConfigurationActivity activityParam) {
    // The API component is queried lazily: its provider is fetched only when the view model
    // factory is first built, not during wiring.
    this.getProvider = new ApiComponentGetProvider(graphConfigurationApiComponentParam);
    // The view model is built for this activity instance; the activity passed to inject does not
    // change which activity that is.
    this.activityProvider = InstanceFactory.create(activityParam);
    // These providers are assigned in dependency order because each factory captures the earlier
    // fields when it is created; the adapter needs nothing but the module.
    this.factoryProvider = DoubleCheck.provider(GraphConfigurationModule_Factory$app_tachocloudReleaseFactory.create(graphConfigurationModuleParam, getProvider));
    this.viewModelProvider = DoubleCheck.provider(GraphConfigurationModule_ViewModel$app_tachocloudReleaseFactory.create(graphConfigurationModuleParam, activityProvider, factoryProvider));
    this.adapterProvider = DoubleCheck.provider(GraphConfigurationModule_Adapter$app_tachocloudReleaseFactory.create(graphConfigurationModuleParam));
  }

  @Override
  public void inject(GraphConfigurationActivity activity) {
    injectGraphConfigurationActivity(activity);
  }

  private GraphConfigurationActivity injectGraphConfigurationActivity(
      GraphConfigurationActivity instance) {
    // The view model is fetched first, and on the first call this builds the factory and asks the
    // API component for its provider.
    GraphConfigurationActivity_MembersInjector.injectViewModel(instance, viewModelProvider.get());
    GraphConfigurationActivity_MembersInjector.injectAdapter(instance, adapterProvider.get());
    return instance;
  }

  private static final class Factory implements GraphConfigurationComponent.Factory {
    @Override
    public GraphConfigurationComponent create(
        GraphConfigurationApiComponent graphConfigurationApiComponent,
        GraphConfigurationActivity activity) {
      // Both inputs are checked for null here, so a missing activity or API component fails at
      // creation rather than at injection.
      Preconditions.checkNotNull(graphConfigurationApiComponent);
      Preconditions.checkNotNull(activity);
      return new DaggerGraphConfigurationComponent(new GraphConfigurationModule(), graphConfigurationApiComponent, activity);
    }
  }

  // Exposes the API component's graph configuration provider as a provider.
  private static final class ApiComponentGetProvider implements Provider<IGraphConfigurationProvider> {
    private final GraphConfigurationApiComponent graphConfigurationApiComponent;

    ApiComponentGetProvider(GraphConfigurationApiComponent graphConfigurationApiComponent) {
      this.graphConfigurationApiComponent = graphConfigurationApiComponent;
    }

    @Override
    public IGraphConfigurationProvider get() {
      // A null provider from the API component throws here instead of reaching the view model
      // factory.
      return Preconditions.checkNotNullFromComponent(graphConfigurationApiComponent.getProvider());
    }
  }
}
