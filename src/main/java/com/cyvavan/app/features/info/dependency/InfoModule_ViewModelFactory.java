/*
 * Supplies the InfoViewModel by calling the module with the activity and a view model factory,
 * both read from providers on each get. The static viewModel method makes the module call and
 * turns a null result into an exception. create and the constructor only keep the three
 * references.
 */
package com.cyvavan.app.features.info.dependency;

import com.cyvavan.app.features.info.InfoActivity;
import com.cyvavan.app.features.info.InfoViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class InfoModule_ViewModelFactory implements Factory<InfoViewModel> {
    private final InfoModule module;

    private final Provider<InfoActivity> activityProvider;

    private final Provider<InfoViewModel.Factory> factoryProvider;

    public InfoModule_ViewModelFactory(InfoModule module, Provider<InfoActivity> activityProvider,
            Provider<InfoViewModel.Factory> factoryProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public InfoViewModel get() {
        // The activity is read before the factory. With fixed-instance and cached providers, as in
        // the info component, repeated gets pass the same two objects.
        return viewModel(module, activityProvider.get(), factoryProvider.get());
    }

    public static InfoModule_ViewModelFactory create(InfoModule module,
            Provider<InfoActivity> activityProvider, Provider<InfoViewModel.Factory> factoryProvider) {
        return new InfoModule_ViewModelFactory(module, activityProvider, factoryProvider);
    }

    public static InfoViewModel viewModel(InfoModule instance, InfoActivity activity,
            InfoViewModel.Factory factory) {
        return Preconditions.checkNotNullFromProvides(instance.viewModel(activity, factory));
    }
}
