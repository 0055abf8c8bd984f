/*
 * Application entry point that builds the app's dependency graphs at process start and exposes
 * them as lateinit fields on one static instance. onCreate sets that instance first, then builds
 * the network and preference components in a fixed order, then sets up crash reporting,
 * activity-result handling, translations, logging and the update checker. Later code, such as the
 * lazy preference providers, reaches the components through App.instance, so it must run only
 * after onCreate.
 */
package com.cyvavan.app

import androidx.appcompat.app.AppCompatDelegate
import app.devicepreferences.DaggerDevicePreferencesComponent
import app.devicepreferences.DevicePreferencesComponent
import app.devicepreferences.DevicePreferencesModule
import app.di.ApplicationHolder
import app.di.NetModule
import app.filepreferences.DaggerFilePreferencesComponent
import app.filepreferences.FilePreferencesComponent
import app.filepreferences.FilePreferencesModule
import app.net.DaggerNetComponent
import app.net.NetComponent
import app.network.DaggerRetrofitProvider
import app.network.NetworkModule
import app.network.RetrofitProvider
import app.preferences.di.DaggerPreferencesProvider
import app.preferences.di.PreferencesModule
import app.preferences.di.PreferencesProvider
import app.resources2.AppUpdateChecker
import app.util2.CountryData
import app.util2.LogcatTree
import com.lokalise.sdk.Lokalise
import com.tachocloud.app.R
import di.DaggerRepositoryProvider
import di.RepositoryModule
import di.RepositoryProvider
import androidx.multidex.MultiDexApplication
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import rx_activity_result2.RxActivityResult

class App : MultiDexApplication() {
    /**
     * Each component field here is assigned in initComponents; reading one before onCreate runs
     * throws UninitializedPropertyAccessException.
     */
    lateinit var netComponent: NetComponent

    lateinit var applicationPreferencesComponent: RepositoryProvider

    lateinit var devicePreferencesComponent: DevicePreferencesComponent

    lateinit var userPreferencesComponent: PreferencesProvider

    lateinit var filePreferencesComponent: FilePreferencesComponent

    lateinit var networkComponent: RetrofitProvider

    /**
     * Kept as a field because initNetworkComponent reads it, so it must be assigned before that
     * call.
     */
    lateinit var networkModule: NetworkModule

    lateinit var updateController: AppUpdateChecker

    companion object {
        /**
         * Set at the start of onCreate, before any component is built, so code reached during
         * startup can already use it; the private setter keeps other classes from replacing it.
         */
        lateinit var instance: App
            private set
    }

    private fun applyLocale() {
        // Reads the stored language through the user preferences component, so initUserComponent
        // must already have run; the country list is reloaded only after the locale has been set.
        Lokalise.setLocale(userPreferencesComponent.userPreferences.getLanguage2())

        CountryData.reloadCountries()
    }

    private fun initApplicationComponent(applicationHolder: ApplicationHolder) {
        this.applicationPreferencesComponent = DaggerRepositoryProvider
            .builder()
            .applicationHolder(applicationHolder)
            .repositoryModule(RepositoryModule())
            .build()
    }

    private fun initComponents() {
        val applicationHolder = ApplicationHolder(this)

        // initNetworkModule must run before initNetworkComponent, which reads the networkModule
        // field.
        initNetworkModule()
        initNetworkComponent()
        initNetComponent(applicationHolder)
        initApplicationComponent(applicationHolder)
        initDeviceComponent(applicationHolder)
        initUserComponent(applicationHolder)
        initFileComponent(applicationHolder)
    }

    private fun initDeviceComponent(applicationHolder: ApplicationHolder) {
        this.devicePreferencesComponent = DaggerDevicePreferencesComponent
            .builder()
            .applicationHolder(applicationHolder)
            .devicePreferencesModule(DevicePreferencesModule())
            .build()
    }

    private fun initFileComponent(applicationHolder: ApplicationHolder) {
        this.filePreferencesComponent = DaggerFilePreferencesComponent
            .builder()
            .applicationHolder(applicationHolder)
            .filePreferencesModule(FilePreferencesModule())
            .build()
    }

    private fun initCrashlytics() {
        // The Firebase app is initialized explicitly before Crashlytics is fetched, and collection
        // is then switched on unconditionally.
        FirebaseApp.initializeApp(this)

        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()

        firebaseCrashlytics.setCrashlyticsCollectionEnabled(true)
        // A null user ID is replaced by a fixed placeholder, so the user_id key is set on every
        // start.
        val userId = userPreferencesComponent.userPreferences.getUserId() ?: "No user ID"
        firebaseCrashlytics.setCustomKey("user_id", userId)
    }

    private fun initLokalise() {
        Lokalise.init(
            this,
            getString(R.string.lokalise_api),
            getString(R.string.lokalise_project_id)
        )
        Lokalise.setPreRelease(false)

        Lokalise.updateTranslations()

        applyLocale()
    }

    private fun initNetComponent(applicationHolder: ApplicationHolder) {
        netComponent = DaggerNetComponent
            .builder()
            // list of modules that are part of this component need to be created here too
            .applicationHolder(applicationHolder)
            .networkModule(
                NetModule(serverUrl())
            )
            .build()
    }

    private fun initNetworkComponent() {
        networkComponent = DaggerRetrofitProvider
            .builder()
            .networkModule(networkModule)
            .build()
    }

    private fun initNetworkModule() {
        // serverUrl is read again in initNetComponent, so both modules get the same URL unless the
        // system property changes between the two calls.
        this.networkModule = NetworkModule(serverUrl())
    }

    /** The server's base URL: the setting `tachocloud.server`, else the URL the app ships with. */
    private fun serverUrl(): String = System.getProperty("tachocloud.server") ?: "https://service.example/"

    private fun initUserComponent(applicationHolder: ApplicationHolder) {
        this.userPreferencesComponent = DaggerPreferencesProvider
            .builder()
            .applicationHolder(applicationHolder)
            .preferencesModule(PreferencesModule())
            .build()
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before initComponents so the lazy preference objects and other callers of
        // App.instance work from here on.
        instance = this

        initComponents()

        // initCrashlytics and initLokalise both read the user preferences component, so they must
        // follow initComponents.
        initCrashlytics()

        RxActivityResult.register(this)

        initLokalise()

        Timber.plant(LogcatTree())

        updateController = AppUpdateChecker(this)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

    }

}
