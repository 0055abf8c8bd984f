package calendar

import app.api.UserApi

/**
 * The repository that DependencyProvider.provideCalendarRepository() builds on a UserApi;
 * nothing calls it yet.
 */
class CalendarRepository(private val userApi: UserApi)
