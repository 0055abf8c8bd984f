/*
 * Wires the info screen for one InfoActivity. The factory checks its three inputs and builds the
 * component, initialize chains providers from Retrofit through the contact service, repository and
 * view model factory to the view model, and inject hands the view model to the activity. Every
 * provider after Retrofit is wrapped in DoubleCheck, so each object is created once per component
 * and shared by later gets. initialize must finish before inject is called, which the private
 * constructor ensures.
 */
package com.cyvavan.app.features.info.dependency;

import com.cyvavan.app.features.info.InfoActivity;
import com.cyvavan.app.features.info.InfoActivity_MembersInjector;
import com.cyvavan.app.features.info.InfoViewModel;
import com.cyvavan.app.features.info.api.ContactInfoRepository;
import com.cyvavan.app.features.info.api.ContactInfoService;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

import javax.inject.Provider;

import com.cyvavan.app.dagger.network.NetworkComponent;

import app.preferences.UserPreferences;

public final class DaggerInfoComponent implements InfoComponent {
    private Provider<InfoActivity> activityProvider;

    private Provider<ContactInfoRepository> contactInfoRepository$app_tachocloudReleaseProvider;

    private Provider<ContactInfoService> contactInfoService$app_tachocloudReleaseProvider;

    private Provider<Retrofit> provideCoroutineRetrofitProvider;

    private Provider<UserPreferences> userPreferencesProvider;

    private Provider<InfoViewModel.Factory> viewModelFactoryProvider;

    private Provider<InfoViewModel> viewModelProvider;

    private final DaggerInfoComponent infoComponent = this;

    private DaggerInfoComponent(InfoModule infoModuleParam, NetworkComponent networkComponentParam,
            InfoActivity activityParam, UserPreferences userPreferencesParam) {
        initialize(infoModuleParam, networkComponentParam, activityParam, userPreferencesParam);
    }

    public static InfoComponent.Factory factory() {
        return new Factory();
    }

    private void initialize(final InfoModule infoModuleParam,
            final NetworkComponent networkComponentParam, final InfoActivity activityParam,
            final UserPreferences userPreferencesParam) {
        // The activity and preferences are given at creation and wrapped as fixed instances, so
        // every get returns those same objects.
        this.activityProvider = InstanceFactory.create(activityParam);
        // Retrofit is fetched from the network component on every get and is not cached
        // here. Only the service built from it is cached.
        this.provideCoroutineRetrofitProvider = new com_cyvavan_app_dagger_network_NetworkComponent_provideCoroutineRetrofit(networkComponentParam);
        // The repository below is handed this cached wrapper, so it shares the one service held
        // here.
        Provider<ContactInfoService> provider = DoubleCheck
                .provider(InfoModule_ContactInfoService$app_tachocloudReleaseFactory
                        .create(infoModuleParam, this.provideCoroutineRetrofitProvider));
        this.contactInfoService$app_tachocloudReleaseProvider = provider;
        this.contactInfoRepository$app_tachocloudReleaseProvider = DoubleCheck
                .provider(InfoModule_ContactInfoRepository$app_tachocloudReleaseFactory.create(infoModuleParam, provider));
        dagger.internal.Factory<UserPreferences> create = InstanceFactory.create(userPreferencesParam);
        this.userPreferencesProvider = create;
        // Order matters: each provider is created after the ones it reads, because the factories
        // keep references to them at create time. The view model factory needs the cached
        // repository and the preferences instance.
        Provider<InfoViewModel.Factory> provider2 = DoubleCheck
                .provider(InfoModule_ViewModelFactoryFactory.create(infoModuleParam, this.contactInfoRepository$app_tachocloudReleaseProvider, create));
        this.viewModelFactoryProvider = provider2;
        // This is cached as well, so repeated injections from this component hand out the same
        // InfoViewModel.
        this.viewModelProvider = DoubleCheck
                .provider(InfoModule_ViewModelFactory.create(infoModuleParam, this.activityProvider, provider2));
    }

    private InfoActivity injectInfoActivity(InfoActivity instance) {
        // The first get here runs the whole chain once, in order Retrofit, service, repository,
        // view model factory, then view model. Later calls reuse the cached view model.
        InfoActivity_MembersInjector.injectViewModel(instance, this.viewModelProvider.get());
        return instance;
    }

    @Override
    public void inject(InfoActivity activity) {
        injectInfoActivity(activity);
    }

    private static final class Factory implements InfoComponent.Factory {
        @Override
        public InfoComponent create(NetworkComponent networkComponent, InfoActivity activity,
                UserPreferences userPreferences) {
            // A null argument fails here with an exception before any wiring happens, and each
            // component gets a fresh InfoModule.
            Preconditions.checkNotNull(networkComponent);
            Preconditions.checkNotNull(activity);
            Preconditions.checkNotNull(userPreferences);
            return new DaggerInfoComponent(new InfoModule(), networkComponent, activity, userPreferences);
        }
    }

    private static final class com_cyvavan_app_dagger_network_NetworkComponent_provideCoroutineRetrofit
            implements Provider<Retrofit> {
        private final NetworkComponent networkComponent;

        com_cyvavan_app_dagger_network_NetworkComponent_provideCoroutineRetrofit(
                NetworkComponent networkComponent) {
            this.networkComponent = networkComponent;
        }

        @Override
        public Retrofit get() {
            // A null Retrofit from the network component raises an exception here instead of
            // reaching the service factory.
            return Preconditions.checkNotNullFromComponent(networkComponent.provideCoroutineRetrofit());
        }
    }
}
