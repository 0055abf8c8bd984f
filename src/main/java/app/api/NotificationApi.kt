/*
 * Reads notifications through a per-instance RxJava client without setting a scheduler.
 */
package app.api

import app.network.RetrofitFactory
import com.cyvavan.app.App
import com.cyvavan.app.api.UserService
import com.cyvavan.app.models.notifications.NotificationResponse

class NotificationApi {
    private val retrofit = RetrofitFactory.builder().baseUrl(App.instance.networkModule).build().rxJava()


    private fun extractNotifications(it: NotificationResponse) =
        it.data

    /**
     * Unwraps each response to its data field, while getNotificationsById returns the service's
     * stream unchanged.
     */
    fun getNotifications(key: String) =
        retrofit.create(UserService::class.java).notifications(key).map(::extractNotifications)

    fun getNotificationsById(key: String, id: Int) = retrofit.create(UserService::class.java)
            .notifications(key, id)
}
