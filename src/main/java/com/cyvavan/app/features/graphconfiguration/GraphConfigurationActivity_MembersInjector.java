/*
 * Assigns the activity's view model and adapter fields once the activity exists, taking each value
 * from its own provider. injectMembers draws from both providers. The static inject methods let a
 * component write values it already holds, as the graph configuration component does.
 */
package com.cyvavan.app.features.graphconfiguration;

import com.cyvavan.app.features.graphconfiguration.list.GraphConfigurationAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GraphConfigurationActivity_MembersInjector implements MembersInjector<GraphConfigurationActivity> {
  private final Provider<GraphConfigurationViewModel> viewModelProvider;

  private final Provider<GraphConfigurationAdapter> adapterProvider;

  public GraphConfigurationActivity_MembersInjector(
      Provider<GraphConfigurationViewModel> viewModelProvider,
      Provider<GraphConfigurationAdapter> adapterProvider) {
    this.viewModelProvider = viewModelProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<GraphConfigurationActivity> create(
      Provider<GraphConfigurationViewModel> viewModelProvider,
      Provider<GraphConfigurationAdapter> adapterProvider) {
    return new GraphConfigurationActivity_MembersInjector(viewModelProvider, adapterProvider);
  }

  @Override
  public void injectMembers(GraphConfigurationActivity instance) {
    // The view model is assigned before the adapter; whether each get builds a new object or
    // returns a cached one depends on the provider passed in.
    injectViewModel(instance, viewModelProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectViewModel(GraphConfigurationActivity instance,
      GraphConfigurationViewModel viewModel) {
    // Writes the field directly, so the field must be visible in this package; no null check is
    // made, so a null value is stored as given.
    instance.viewModel = viewModel;
  }

  public static void injectAdapter(GraphConfigurationActivity instance,
      GraphConfigurationAdapter adapter) {
    instance.adapter = adapter;
  }
}
