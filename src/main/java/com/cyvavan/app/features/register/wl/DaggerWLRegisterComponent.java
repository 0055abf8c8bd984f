/*
 * Wires the WL registration screen. The nested Factory checks its three inputs and builds a
 * component, and initialize links the network component's Retrofit through ContactInfoService,
 * ContactInfoRepository and WLRegisterViewModel.Factory up to the view model. inject then hands
 * that view model to an activity. Apart from the two instance wrappers and the Retrofit bridge,
 * each provider is wrapped in DoubleCheck, so within one component those objects are built lazily
 * on the first get() and reused after that.
 */
package com.cyvavan.app.features.register.wl;

import com.cyvavan.app.dagger.network.NetworkComponent;
import com.cyvavan.app.features.profile.api.ContactInfoRepository;
import com.cyvavan.app.features.profile.api.ContactInfoService;
import app.preferences.UserPreferences;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerWLRegisterComponent implements WLRegisterComponent {

    private static final class Factory implements WLRegisterComponent.Factory {
        @Override
        public WLRegisterComponent create(NetworkComponent networkComponent, WLRegisterActivity activity, UserPreferences userPreferences) {
            // Rejects null arguments up front with NullPointerException. Each create call makes a
            // new WLRegisterModule and an independent component with its own cached objects.
            Preconditions.checkNotNull(networkComponent);
            Preconditions.checkNotNull(activity);
            Preconditions.checkNotNull(userPreferences);
            return new DaggerWLRegisterComponent(new WLRegisterModule(), networkComponent, activity, userPreferences);
        }
    }

    private Provider<ContactInfoRepository> contactInfoRepository$app_tachocloudReleaseProvider;
    private Provider<ContactInfoService> contactInfoService$app_tachocloudReleaseProvider;
    private Provider<Retrofit> provideCoroutineRetrofitProvider;
    private Provider<WLRegisterActivity> wLRegisterActivityProvider;
    private Provider<UserPreferences> userPreferencesProvider;
    private Provider<WLRegisterViewModel> provideViewModelProvider;
    private Provider<WLRegisterViewModel.Factory> viewModelFactoryProvider;

    public static WLRegisterComponent.Factory factory() {
        return new Factory();
    }

    /**
     * The statements follow the dependency order, because each create call stores the field value
     * as it is at that moment. Moving a line above the assignment of a provider it uses would
     * capture null.
     */
    private void initialize(final WLRegisterModule module, final NetworkComponent networkComponent, final WLRegisterActivity activity, final UserPreferences userPreferences) {
        this.wLRegisterActivityProvider = InstanceFactory.create(activity);
        this.provideCoroutineRetrofitProvider = new com_cyvavan_app_dagger_network_NetworkComponent_provideCoroutineRetrofit(networkComponent);
        // DoubleCheck caches the service, and the service is the only user of the Retrofit bridge,
        // so the network component is asked for Retrofit at most once per component.
        this.contactInfoService$app_tachocloudReleaseProvider = DoubleCheck.provider(WLRegisterModule_ContactInfoService$app_tachocloudReleaseFactory.create(module, this.provideCoroutineRetrofitProvider));
        this.contactInfoRepository$app_tachocloudReleaseProvider = DoubleCheck.provider(WLRegisterModule_ContactInfoRepository$app_tachocloudReleaseFactory.create(module, this.contactInfoService$app_tachocloudReleaseProvider));
        this.userPreferencesProvider = InstanceFactory.create(userPreferences);
        this.viewModelFactoryProvider = DoubleCheck.provider(WLRegisterModule_ViewModelFactoryFactory.create(module, this.contactInfoRepository$app_tachocloudReleaseProvider, this.userPreferencesProvider));
        // The view model is built with the activity passed to create, not the one later passed to
        // inject. Because it is cached, repeated inject calls on one component share a single view
        // model.
        this.provideViewModelProvider = DoubleCheck.provider(WLRegisterModule_ViewModelFactory.create(module, this.wLRegisterActivityProvider, this.viewModelFactoryProvider));
    }

    private WLRegisterActivity injectWLRegisterActivity(WLRegisterActivity activity) {
        WLRegisterActivity_MembersInjector.injectViewModel(activity, this.provideViewModelProvider.get());
        return activity;
    }

    private DaggerWLRegisterComponent(WLRegisterModule module, NetworkComponent networkComponent, WLRegisterActivity activity, UserPreferences userPreferences) {
        initialize(module, networkComponent, activity, userPreferences);
    }

    @Override
    public void inject(WLRegisterActivity activity) {
        injectWLRegisterActivity(activity);
    }

    private static class com_cyvavan_app_dagger_network_NetworkComponent_provideCoroutineRetrofit implements Provider<Retrofit> {
        private final NetworkComponent networkComponent;

        com_cyvavan_app_dagger_network_NetworkComponent_provideCoroutineRetrofit(NetworkComponent networkComponent) {
            this.networkComponent = networkComponent;
        }

        @Override
        public Retrofit get() {
            // Queries the network component on every call. A null return throws
            // NullPointerException.
            Retrofit provideCoroutineRetrofit = this.networkComponent.provideCoroutineRetrofit();
            Preconditions.checkNotNullFromComponent(provideCoroutineRetrofit);
            return provideCoroutineRetrofit;
        }
    }
}
