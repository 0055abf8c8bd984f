package viewmodel

import androidx.lifecycle.ViewModel
import app.api.NotificationApi
import app.dashboard.items.NotificationHolder
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import v2.ListItem

/**
 * The user's notifications as rows. The list shown is kept here, so a recreated screen gets it
 * back without a new request.
 */
class NotificationsViewModel(
    private val notificationApi: NotificationApi,
    private val timeZone: String
) : ViewModel() {

    private var items: List<ListItem>? = null

    /**
     * The notifications of the key's user, newest first.
     */
    fun notify(key: String): Observable<List<ListItem>> {
        items?.let { return Observable.just(it) }
        return notificationApi.getNotifications(key)
            .subscribeOn(Schedulers.io())
            .map { list -> list.map { NotificationHolder(it.message, it.time, it.id, timeZone) as ListItem } }
            .doOnNext { items = it }
    }

    /**
     * Removes the notification with this id on the server.
     */
    fun notify(key: String, id: Int): Completable =
        notificationApi.getNotificationsById(key, id)
            .subscribeOn(Schedulers.io())

    /**
     * Keeps the list as the screen shows it now, after a swipe removed a row.
     */
    fun updateItems(list: List<ListItem>) {
        items = list.toList()
    }
}
