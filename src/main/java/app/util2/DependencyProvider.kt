/*
 * Builds the app's API clients and view-model factories by hand. Each public provide method wires
 * a factory or repository to freshly made API objects. Nothing is cached: every call, including
 * the inner create calls and provideAppStorage, builds new instances, so two consumers never share
 * an API object. The return type, not the method name, tells what each method builds; for example
 * provideTachoRepository returns a WeeklyScheduleViewModelFactory. Two classes named
 * ReportViewModelFactory are imported, so the one from app.report is aliased as
 * SettingsViewModelFactory, and schedule.DailyScheduleViewModelFactory is aliased as Formatter.
 */
package app.util2

import android.app.Application
import app.api.BusinessApi
import app.api.DashboardApi
import app.api.DddDownloadApi
import app.api.DddUploadApi
import app.api.NotificationApi
import app.api.PrivateDashboardApi
import app.api.UserApi
import app.api.WtdApi
import reset.ResetPasswordViewModelFactory
import calendar.CalendarRepository
import app.carddownload.CardDownloadViewModelFactory
import com.cyvavan.app.App
import com.cyvavan.app.features.dashboard.real.company.ui.CompanyDashboardViewModelFactory
import com.cyvavan.app.features.dashboard.real.driver.ui.DriverDashboardViewModelFactory
import com.cyvavan.app.ui.risk.RiskRepository
import app.dashboard.ReportViewModelFactory
import app.directive.DirectiveViewModelFactory
import app.ui.driverfiles.FilesViewModelFactory
import schedule.DailyScheduleViewModelFactory as Formatter
import logging.AppLogger
import app.login.LoginViewModelFactory
import notifications.NotificationHelper
import app.api2.ReportApiClient
import app.search.SearchViewModelFactory
import app.report.ReportViewModelFactory as SettingsViewModelFactory
import app.terms.TermsViewModelFactory
import timezone.TimeZoneRepository
import token.TokenStore
import app.violation.ui.ViolationViewModelFactory
import weeklyschedule.WeeklyScheduleViewModelFactory

/**
 * DI
 */
object DependencyProvider {
    /**
     * Used by provideCompanyDashboardFactory, provideRiskRepository and provideTokenStore, and
     * each of them gets its own DashboardApi.
     */
    private fun createCompanyService(): DashboardApi {
        return DashboardApi()
    }

    private fun createDriverService(): DddUploadApi {
        return DddUploadApi()
    }

    private fun createDriverRepository(): PrivateDashboardApi {
        return PrivateDashboardApi()
    }

    private fun createWorkingTimeService(): DddDownloadApi {
        return DddDownloadApi()
    }

    private fun createLocalStore(): NotificationApi {
        return NotificationApi()
    }

    private fun createRemoteApi(): BusinessApi {
        return BusinessApi()
    }

    private fun createCacheStore(): ReportApiClient {
        return ReportApiClient()
    }

    /**
     * Feeds both provideTachoRepository and provideActivityRepository, each with a separate
     * WtdApi.
     */
    private fun createTachoDataSource(): WtdApi {
        return WtdApi()
    }

    fun provideTachoRepository(): WeeklyScheduleViewModelFactory {
        return WeeklyScheduleViewModelFactory(createTachoDataSource())
    }

    fun provideLocalRepository(): CardDownloadViewModelFactory {
        // Combines a new DddUploadApi with a new UserApi from provideAppStorage.
        return CardDownloadViewModelFactory(createDriverService(), provideAppStorage())
    }

    fun provideCompanyDashboardFactory(): CompanyDashboardViewModelFactory {
        return CompanyDashboardViewModelFactory(createCompanyService())
    }

    fun provideActivityRepository(): DirectiveViewModelFactory {
        return DirectiveViewModelFactory(createTachoDataSource())
    }

    fun provideRiskRepository(): RiskRepository {
        return RiskRepository(createCompanyService())
    }

    fun provideDriverDashboardFactory(): DriverDashboardViewModelFactory {
        // Reads user preferences through App.instance, so the App must be set up before this runs.
        // The preferences object is passed in as it is, not built here.
        return DriverDashboardViewModelFactory(
                createDriverRepository(),
                App.instance.userPreferencesComponent.userPreferences
        )
    }

    fun provideUserRepository(): ReportViewModelFactory {
        return ReportViewModelFactory(createRemoteApi())
    }

    fun provideReportRepository(): FilesViewModelFactory {
        return FilesViewModelFactory(createWorkingTimeService())
    }

    fun provideLogger(): AppLogger {
        return AppLogger()
    }

    fun provideSyncRepository(): LoginViewModelFactory {
        // Like the driver dashboard factory, this depends on App.instance. It combines a new
        // UserApi, a new ReportApiClient and the user preferences.
        return LoginViewModelFactory(
                provideAppStorage(),
                createCacheStore(),
                App.instance.userPreferencesComponent.userPreferences
        )
    }

    fun provideTimeZoneRepository(timeZone: String): TimeZoneRepository {
        // The zone string is handed to the repository unchanged.
        return TimeZoneRepository(createLocalStore(), timeZone)
    }

    fun provideNotificationHelper(): NotificationHelper {
        return NotificationHelper()
    }

    fun provideSettingsRepository(): SettingsViewModelFactory {
        // This factory and the one from provideUserRepository each receive a separate BusinessApi.
        return SettingsViewModelFactory(createRemoteApi())
    }

    fun provideCalendarRepository(): CalendarRepository {
        return CalendarRepository(provideAppStorage())
    }

    fun provideFileManager(application: Application): SearchViewModelFactory {
        return SearchViewModelFactory(application)
    }

    fun provideRouteRepository(): TermsViewModelFactory {
        return TermsViewModelFactory(provideAppStorage())
    }

    fun provideResetPasswordViewModelFactory(): ResetPasswordViewModelFactory {
        return ResetPasswordViewModelFactory(provideAppStorage())
    }

    /**
     * Public and reused by five providers, and each of them receives its own new UserApi.
     */
    fun provideAppStorage(): UserApi {
        return UserApi()
    }

    fun provideTokenStore(): TokenStore {
        return TokenStore(
                createCompanyService()
        )
    }

    fun provideClock(): ViolationViewModelFactory {
        return ViolationViewModelFactory()
    }

    fun provideFormatter(): Formatter {
        return Formatter()
    }
}
