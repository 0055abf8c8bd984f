package timezone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.api.NotificationApi
import viewmodel.NotificationsViewModel

/**
 * Builds the notifications view model with the API and the user's time zone, in which the rows
 * show their times.
 */
class TimeZoneRepository(
    private val notificationApi: NotificationApi,
    private val timeZone: String
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(NotificationsViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return NotificationsViewModel(notificationApi, timeZone) as T
        }
        throw IllegalArgumentException("Unknown view model class")
    }
}
