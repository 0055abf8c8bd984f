/*
 * Fills the viewModel field of an InfoActivity from a provider. injectMembers pulls one
 * InfoViewModel per call, while the static injectViewModel lets a component assign a value it
 * already holds.
 */
package com.cyvavan.app.features.info;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InfoActivity_MembersInjector implements MembersInjector<InfoActivity> {
    private final Provider<InfoViewModel> viewModelProvider;

    public InfoActivity_MembersInjector(Provider<InfoViewModel> viewModelProvider) {
        this.viewModelProvider = viewModelProvider;
    }

    public static MembersInjector<InfoActivity> create(Provider<InfoViewModel> viewModelProvider) {
        return new InfoActivity_MembersInjector(viewModelProvider);
    }

    public static void injectViewModel(InfoActivity instance, InfoViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    @Override
    public void injectMembers(InfoActivity instance) {
        // Each call asks the provider again, so whether the same view model comes back depends on
        // the provider passed in.
        injectViewModel(instance, viewModelProvider.get());
    }
}
